package unnamed;

/**
 * Holds the process-wide player: it outlives the lesson screen's view and is handed to the
 * full-screen activity without being rebuilt.
 */
public final class PlayerState {
    public static ExoPlayerImpl sharedPlayer;
}
