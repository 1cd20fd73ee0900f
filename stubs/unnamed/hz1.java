// Stand-in for a minified media player class: the live configuration.
package unnamed;

public final class hz1 {
    public hz1(gz1 builder) {
    }
}
