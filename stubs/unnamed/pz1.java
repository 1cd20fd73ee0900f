// Stand-in for a minified media player class: the media metadata.
package unnamed;

public final class pz1 {
    public static final pz1 C = new pz1();
}
