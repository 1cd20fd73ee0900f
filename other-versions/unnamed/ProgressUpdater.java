/*
 * Tracks the player's position against an end point and schedules message 3 on the handler to
 * check again. The end point is the current period's duration, or the content duration during an
 * ad. If playback stays at or past that end on the same period uid and ad indices for at least
 * delayMs, it reports a PlaybackError to the listeners. Each call compares against the uid and
 * indices saved by the previous call, so only a later call can raise the error.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ProgressUpdater {
    public final int delayMs;
    public final StuckPlayerState holder;
    public long lastPostTime;
    public Object lastPeriodUid;
    public int lastWindowIndex;
    public int lastPeriodIndex;
    public boolean pending;

    public ProgressUpdater(StuckPlayerState holder, int delayMs) {
        this.holder = holder;
        this.delayMs = delayMs;
    }

    public void scheduleUpdate() {
        StuckPlayerState h = holder;
        ClockSource clock = (ClockSource) h.clock;
        MessageHandler handler = (MessageHandler) h.handler;
        PlayerEvents listener = (PlayerEvents) h.listener;
        PeriodInfo group = (PeriodInfo) h.period;
        PlayerImpl player = (PlayerImpl) h.player;

        MediaTimeline timeline = player.getTimeline();
        boolean isTimeline = !timeline.isEmpty();
        Object lastUid1 = isTimeline ? timeline.getUidOfPeriod(player.getPeriodIndex()) : null;
        int windowIndex = player.getAdGroupIndex();
        int windowIndex2 = player.getAdIndexInGroup();
        long position = player.getPosition();
        // The end stays at -9223372036854775807 unless a branch below sets it, and every later
        // test treats that value as having no end to compare against.
        long bufferedPosition = -9223372036854775807L;
        // Outside an ad, the end is the period duration and the position is shifted back by the
        // period's offset in the window. During an ad, the content duration is used as is.
        if (lastUid1 != null && windowIndex == -1) {
            timeline.getPeriodByUid(lastUid1, group);
            bufferedPosition = MediaUtil.usToMs(group.durationUs);
            long periodPosition = MediaUtil.usToMs(group.positionInWindowUs);
            position -= periodPosition;
        } else if (windowIndex != -1) {
            bufferedPosition = player.getContentDuration();
        }
        boolean playing = player.isPlaying();
        if (playing && bufferedPosition != -9223372036854775807L && position >= bufferedPosition) {
            clock.getClass();
            long currentTime = SystemClock.elapsedRealtime();
            int delay = delayMs;
            // The same uid and indices as last time mean nothing has moved since lastPostTime, so
            // only the elapsed time decides whether to report.
            if (pending && Objects.equals(lastUid1, lastPeriodUid)
                    && windowIndex == lastWindowIndex && windowIndex2 == lastPeriodIndex) {
                if (currentTime - lastPostTime >= delay) {
                    listener.listeners.notifyError(new PlaybackError(2, new StallException(3, delay), 1003));
                }
                return;
            } else {
                pending = true;
                lastPostTime = currentTime;
                lastPeriodUid = lastUid1;
                lastWindowIndex = windowIndex;
                lastPeriodIndex = windowIndex2;
                handler.removeMessages(3);
                handler.handler.sendEmptyMessageDelayed(3, delay);
                return;
            }
        } else {
            pending = false;
            handler.removeMessages(3);
            if (playing && bufferedPosition != -9223372036854775807L) {
                player.verifyThread();
                float speed = player.playbackInfo.parameters.speed;
                // The remaining time is divided by the playback speed and rounded up: position
                // 5000 with end 8000 at speed 2.0 gives ceil(3000 / 2.0) = 1500 ms.
                int delayMs = (int) Math.ceil((bufferedPosition - position) / speed);
                handler.handler.sendEmptyMessageDelayed(3, delayMs);
                return;
            }
        }
    }
}
