// Stand-in for the minified media player implementation that VideoDetailFragment builds and
// shares. It keeps what the app reads (play-when-ready, position, window, media items, state)
// and decodes nothing.
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Random;

public final class ik0 {
    /** Listener for player state changes (1 idle, 2 buffering, 3 ready, 4 ended). */
    public interface Listener {
        void onPlaybackStateChanged(int state);
    }

    /** Makes a media source for an item. */
    public static final class SourceFactory {
        public xj d(lz1 item) {
            return new xj(item);
        }
    }

    /** The player's listeners. */
    public static final class ListenerSet {
        public final ArrayList<Listener> listeners = new ArrayList<>();

        public void a(Object listener) {
            listeners.add((Listener) listener);
        }
    }

    /** A message to the playback thread; b() sends it, here straight to the player. */
    public final class Message {
        public final int what;
        public final Object payload;

        Message(int what, Object payload) {
            this.what = what;
            this.payload = payload;
        }

        public void b() {
            if (what == 17) {
                nk0 update = (nk0) payload;
                items.clear();
                for (Object holder : update.holders) items.add(((s02) holder).a.item);
                window = Math.max(update.startWindow, 0);
            }
        }
    }

    /** The playback thread's handler. */
    public final class Handler {
        public Message c(int what, Object payload) {
            return new Message(what, payload);
        }
    }

    /** The playback thread. */
    public final class Internal {
        public final Handler B = new Handler();
    }

    public final Looper looper = Looper.myLooper();
    public final SourceFactory r = new SourceFactory();
    public final Internal l = new Internal();
    public final ListenerSet m = new ListenerSet();
    public final ArrayList p = new ArrayList<>();
    public final ArrayList<lz1> items = new ArrayList<>();
    public pn2 m0 = new pn2(new fp2(new ArrayList(), new o73(new Random())), 1);
    public o73 P = new o73(new Random());
    public int J;
    public boolean q;
    public boolean I;
    public boolean playWhenReady;
    public long position;
    public int window;

    public ik0(tj0 builder) {
    }

    /** Sets play-when-ready. */
    public void L(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Current position in ms. */
    public long j() {
        return position;
    }

    /** Current item index. */
    public int h() {
        return window;
    }

    public boolean p() {
        return playWhenReady;
    }

    /** Releases the player. */
    public void D() {
        playWhenReady = false;
        changeState(1);
        m.listeners.clear();
    }

    /** Prepares: with items the player is ready, without it has ended. */
    public void C() {
        changeState(items.isEmpty() ? 4 : 3);
    }

    /** Checks that the player is used on the thread that made it. */
    public void U() {
        if (Looper.myLooper() != looper) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    /** Window index that the playback info points at. */
    public int n(pn2 info) {
        return info.a.p() ? window : Math.min(window, info.a.d - 1);
    }

    /** The playback info moved onto a new timeline at the given period position. */
    public pn2 z(pn2 info, fp2 timeline, Object periodPosition) {
        pn2 masked = new pn2(timeline, info.e);
        if (periodPosition != null) masked.b.a = periodPosition;
        return masked;
    }

    /** The period position of a window, or null when the timeline is empty. */
    public Object A(fp2 timeline, int windowIndex, long positionMs) {
        if (timeline.p() || windowIndex < 0) return null;
        return windowIndex;
    }

    /** The playback info with another state. */
    public static pn2 y(pn2 info, int state) {
        pn2 copy = new pn2(info.a, state);
        copy.b.a = info.b.a;
        return copy;
    }

    /** Takes the new playback info and tells the listeners when the state changed. */
    public void S(pn2 info, int reason, boolean positionDiscontinuity, int discontinuityReason, long positionUs, int oldMaskingIndex, boolean repeat) {
        int old = m0.e;
        m0 = info;
        if (old == info.e) return;
        for (Listener listener : new ArrayList<>(m.listeners)) listener.onPlaybackStateChanged(info.e);
    }

    /** Position (us) of the playback info. */
    public long k(pn2 info) {
        return position * 1000;
    }

    /** Seeks to a position (ms) in a window. */
    public void G(long positionMs, int windowIndex, boolean repeat) {
        position = positionMs;
        window = windowIndex;
    }

    public void changeState(int state) {
        S(y(m0, state), 0, false, 0, 0, -1, false);
    }
}
