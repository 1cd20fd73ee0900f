// Stand-in for a minified media player class: the playlist timeline over the media source holders.
package unnamed;

import java.util.ArrayList;

public final class fp2 {
    /** Window count. */
    public final int d;

    public fp2(ArrayList holders, o73 shuffleOrder) {
        this.d = holders.size();
    }

    /** Whether the timeline is empty. */
    public boolean p() {
        return d == 0;
    }

    /** First window index, or -1 when empty. */
    public int a(boolean shuffle) {
        return d == 0 ? -1 : 0;
    }
}
