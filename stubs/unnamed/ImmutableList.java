// Stand-in for a collection library class that the media player uses: the immutable list factory.
package unnamed;

public final class ImmutableList {
    public static RegularImmutableList of(Object item) {
        return new RegularImmutableList(item);
    }
}
