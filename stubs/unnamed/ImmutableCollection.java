// Stand-in for a media player library class: an immutable collection.
package unnamed;

public class ImmutableCollection {
    public final Object[] items;

    public ImmutableCollection(Object... items) {
        this.items = items;
    }
}
