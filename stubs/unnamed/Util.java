// Stand-in for a media player library class: the player utilities.
package unnamed;

public final class Util {
    /** Milliseconds to microseconds; the unset time stays unset. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
