// Stand-in for a minified media player class: the player utilities.
package unnamed;

public final class er3 {
    /** Milliseconds to microseconds; the unset time stays unset. */
    public static long L(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
