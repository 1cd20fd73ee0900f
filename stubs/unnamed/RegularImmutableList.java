// Stand-in for a collection library class that the media player uses: an immutable list.
package unnamed;

public final class RegularImmutableList extends ImmutableCollection {
    public static final RegularImmutableList EMPTY = new RegularImmutableList();
    public final int size;

    public RegularImmutableList(Object... items) {
        super(items);
        this.size = items.length;
    }

    public Object get(int index) {
        return items[index];
    }
}
