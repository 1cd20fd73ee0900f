// Stand-in for a minified media player class: an immutable list.
package unnamed;

public final class rx2 extends hb1 {
    public static final rx2 z = new rx2();
    /** Size. */
    public final int y;

    public rx2(Object... items) {
        super(items);
        this.y = items.length;
    }

    public Object get(int index) {
        return items[index];
    }
}
