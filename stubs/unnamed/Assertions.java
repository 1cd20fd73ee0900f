// Stand-in for a media player library class: the state assertions.
package unnamed;

public final class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
