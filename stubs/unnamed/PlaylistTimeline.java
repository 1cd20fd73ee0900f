// Stand-in for a media player library class: the playlist timeline over the media source holders.
package unnamed;

import java.util.ArrayList;

public final class PlaylistTimeline {
    /** Window count. */
    public final int windowCount;

    public PlaylistTimeline(ArrayList holders, DefaultShuffleOrder shuffleOrder) {
        this.windowCount = holders.size();
    }

    /** Whether the timeline is empty. */
    public boolean isEmpty() {
        return windowCount == 0;
    }

    /** First window index, or -1 when empty. */
    public int getFirstWindowIndex(boolean shuffle) {
        return windowCount == 0 ? -1 : 0;
    }
}
