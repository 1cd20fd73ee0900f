package unnamed;

/** Starts the lesson's player once its view has had time to attach. */
public final class PlaybackStartTask implements Runnable {
    public final VideoDetailFragment fragment;
    public final byte kind;

    public PlaybackStartTask(VideoDetailFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.player != null && fragment.isAdded()) {
            fragment.player.setPlayWhenReady(true);
        }
    }
}
