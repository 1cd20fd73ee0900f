// Stand-in for a collection library class that the media player uses: an immutable collection.
package unnamed;

public class ImmutableCollection {
    public final Object[] items;

    public ImmutableCollection(Object... items) {
        this.items = items;
    }
}
