// Stand-in for a minified media player class: the clipping properties.
package unnamed;

public final class fz1 {
    public fz1(iw builder) {
    }
}
