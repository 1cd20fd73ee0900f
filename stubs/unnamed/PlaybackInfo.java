// Stand-in for a media player library class: the playback info (timeline, period, state).
package unnamed;

public final class PlaybackInfo {
    /** The period the playback info points at. */
    public static final class MediaPeriodId {
        public Object periodUid = new Object();
    }

    public final PlaylistTimeline timeline;
    public final MediaPeriodId periodId = new MediaPeriodId();
    public final int playbackState;

    public PlaybackInfo(PlaylistTimeline timeline, int state) {
        this.timeline = timeline;
        this.playbackState = state;
    }
}
