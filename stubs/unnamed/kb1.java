// Stand-in for a minified media player class: the immutable list factory.
package unnamed;

public final class kb1 {
    public static final hb1 w = rx2.z;

    public static rx2 E(Object item) {
        return new rx2(item);
    }
}
