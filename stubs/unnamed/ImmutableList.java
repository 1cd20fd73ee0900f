// Stand-in for a media player library class: the immutable list factory.
package unnamed;

public final class ImmutableList {
    public static RegularImmutableList of(Object item) {
        return new RegularImmutableList(item);
    }
}
