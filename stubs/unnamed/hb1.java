// Stand-in for a minified media player class: an immutable collection.
package unnamed;

public class hb1 {
    public final Object[] items;

    public hb1(Object... items) {
        this.items = items;
    }
}
