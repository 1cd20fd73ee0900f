// Stand-in for a minified media player class: the state assertions.
package unnamed;

public final class y40 {
    public static void t(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
