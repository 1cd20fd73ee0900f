// Stand-in for a minified media player class: the player builder.
package unnamed;

import android.content.Context;

public final class tj0 {
    /** Set once a player was built. */
    public boolean l;

    public tj0(Context context) {
    }
}
