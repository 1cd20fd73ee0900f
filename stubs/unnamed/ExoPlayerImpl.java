// Stand-in for the media player implementation that VideoDetailFragment builds and
// shares. It keeps what the app reads (play-when-ready, position, window, media items, state)
// and decodes nothing.
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Random;

public final class ExoPlayerImpl {
    /** Listener for player state changes (1 idle, 2 buffering, 3 ready, 4 ended). */
    public interface Listener {
        void onPlaybackStateChanged(int state);
    }

    /** Makes a media source for an item. */
    public static final class MediaSourceFactory {
        public MediaSource createMediaSource(MediaItem item) {
            return new MediaSource(item);
        }
    }

    /** The player's listeners. */
    public static final class ListenerSet {
        public final ArrayList<Listener> list = new ArrayList<>();

        public void add(Listener listener) {
            list.add(listener);
        }
    }

    /** A message to the playback thread; sendToTarget() sends it, here straight to the player. */
    public final class Message {
        public final int what;
        public final Object payload;

        Message(int what, Object payload) {
            this.what = what;
            this.payload = payload;
        }

        public void sendToTarget() {
            if (what == 17) {
                MediaSourceListUpdateMessage update = (MediaSourceListUpdateMessage) payload;
                items.clear();
                for (Object holder : update.holders) items.add(((MediaSourceHolder) holder).mediaSource.item);
                window = Math.max(update.startWindow, 0);
            }
        }
    }

    /** The playback thread's handler. */
    public final class HandlerWrapper {
        public Message obtainMessage(int what, Object payload) {
            return new Message(what, payload);
        }
    }

    /** The playback thread. */
    public final class Internal {
        public final HandlerWrapper handler = new HandlerWrapper();
    }

    public final Looper looper = Looper.myLooper();
    public final MediaSourceFactory mediaSourceFactory = new MediaSourceFactory();
    public final Internal internalPlayer = new Internal();
    public final ListenerSet listeners = new ListenerSet();
    public final ArrayList mediaSourceHolderSnapshots = new ArrayList<>();
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public PlaybackInfo playbackInfo = new PlaybackInfo(new PlaylistTimeline(new ArrayList(), new DefaultShuffleOrder(new Random())), 1);
    public DefaultShuffleOrder shuffleOrder = new DefaultShuffleOrder(new Random());
    public int pendingOperationAcks;
    public boolean useLazyPreparation;
    public boolean shuffleModeEnabled;
    public boolean playWhenReady;
    public long position;
    public int window;

    public ExoPlayerImpl(ExoPlayerBuilder builder) {
    }

    /** Sets play-when-ready. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Current position in ms. */
    public long getCurrentPosition() {
        return position;
    }

    /** Current item index. */
    public int getCurrentMediaItemIndex() {
        return window;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Releases the player. */
    public void release() {
        playWhenReady = false;
        changeState(1);
        listeners.list.clear();
    }

    /** Prepares: with items the player is ready, without it has ended. */
    public void prepare() {
        changeState(items.isEmpty() ? 4 : 3);
    }

    /** Checks that the player is used on the thread that made it. */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != looper) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    /** Window index that the playback info points at. */
    public int getCurrentWindowIndexInternal(PlaybackInfo info) {
        return info.timeline.isEmpty() ? window : Math.min(window, info.timeline.windowCount - 1);
    }

    /** The playback info moved onto a new timeline at the given period position. */
    public PlaybackInfo maskTimelineAndPosition(PlaybackInfo info, PlaylistTimeline timeline, Object periodPosition) {
        PlaybackInfo masked = new PlaybackInfo(timeline, info.playbackState);
        if (periodPosition != null) masked.periodId.periodUid = periodPosition;
        return masked;
    }

    /** The period position of a window, or null when the timeline is empty. */
    public Object maskWindowPositionMsOrGetPeriodPositionUs(PlaylistTimeline timeline, int windowIndex, long positionMs) {
        if (timeline.isEmpty() || windowIndex < 0) return null;
        return windowIndex;
    }

    /** The playback info with another state. */
    public static PlaybackInfo maskPlaybackState(PlaybackInfo info, int state) {
        PlaybackInfo copy = new PlaybackInfo(info.timeline, state);
        copy.periodId.periodUid = info.periodId.periodUid;
        return copy;
    }

    /** Takes the new playback info and tells the listeners when the state changed. */
    public void updatePlaybackInfo(PlaybackInfo info, int reason, boolean positionDiscontinuity, int discontinuityReason, long positionUs, int oldMaskingIndex, boolean repeat) {
        int old = playbackInfo.playbackState;
        playbackInfo = info;
        if (old == info.playbackState) return;
        for (Listener listener : new ArrayList<>(listeners.list)) listener.onPlaybackStateChanged(info.playbackState);
    }

    /** Position (us) of the playback info. */
    public long getCurrentPositionUsInternal(PlaybackInfo info) {
        return position * 1000;
    }

    /** Seeks to a position (ms) in a window. */
    public void seekTo(long positionMs, int windowIndex, boolean repeat) {
        position = positionMs;
        window = windowIndex;
    }

    public void changeState(int state) {
        updatePlaybackInfo(maskPlaybackState(playbackInfo, state), 0, false, 0, 0, -1, false);
    }
}
