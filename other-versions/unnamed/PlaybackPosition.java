/*
 * Records a playback position: an id, a tag, an index, a time in microseconds and an enabled flag,
 * all set together by setValues. getDurationUs reads a period duration from a window of the shared
 * PlaybackTimeline. equals and hashCode cover all five fields.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackPosition {

    public Object tag;
    public Integer id;
    public int index;
    public boolean enabled;
    public long timeUs;

    static {
        String value = Constants.value;
    }

    public PlaybackPosition() {
        PlaybackTimeline timeline = PlaybackTimeline.INSTANCE;
    }

    public final void setValues(Integer id, Object tag, int index, long timeUs, boolean enabled) {
        PlaybackTimeline timeline = PlaybackTimeline.INSTANCE;
        this.id = id;
        this.tag = tag;
        this.index = index;
        this.timeUs = timeUs;
        this.enabled = enabled;
    }

    public final long getDurationUs(int windowIndex, int periodIndex) {
        final TimelineWindow emptyWindow;
        emptyWindow = PlaybackTimeline.INSTANCE.getWindow(windowIndex);
        final long windowDurationUs;
        // A firstPeriodIndex of -1 marks a window without periods, and the fixed sentinel below is
        // returned instead of indexing the array.
        if (emptyWindow.firstPeriodIndex != -1) {
            windowDurationUs = emptyWindow.durationsUs[periodIndex];
        } else {
            windowDurationUs = -9223372036854775807L;
        }
        return windowDurationUs;
    }

    public final void touch(int windowIndex) {
        TimelineWindow win = PlaybackTimeline.INSTANCE.getWindow(windowIndex);
        // getClass forces a NullPointerException if the timeline returns no window.
        win.getClass();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PlaybackPosition.class != o.getClass()) {
            return false;
        }
        PlaybackPosition that = (PlaybackPosition) o;
        // Boxed id and tag are compared with Objects.equals, so two nulls match; the primitive
        // fields compare by value.
        return Objects.equals(this.id, that.id) && Objects.equals(this.tag, that.tag) && this.index == that.index && this.timeUs == that.timeUs && this.enabled == that.enabled && PlaybackTimeline.INSTANCE.equals(PlaybackTimeline.INSTANCE);
    }

    @Override
    public final int hashCode() {
        int hash;
        if (this.id == null) {
            hash = 0;
        } else {
            hash = this.id.hashCode();
        }
        // Adds 217 (7 × 31) to the id's hash before the usual multiply-by-31 chaining of the
        // remaining fields.
        hash += 217;
        int tmp = (this.tag == null ? 0 : this.tag.hashCode());
        hash = tmp + hash * 31;
        hash = hash * 31 + this.index;
        // Folds the 64-bit time into 32 bits by XORing its high and low halves.
        hash = hash * 31 + (int) (this.timeUs ^ (this.timeUs >>> 32));
        // 961 is 31 squared, so this step multiplies twice before adding the flag as 1 or 0.
        hash = hash * 961 + (this.enabled ? 1 : 0);
        hash = hash * 31 + PlaybackTimeline.INSTANCE.hashCode();
        return hash;
    }
}
