// Stand-in for a minified media player class: a small value object made with a kind byte and not used further.
package unnamed;

public final class cl {
    public cl(byte kind) {
    }
}
