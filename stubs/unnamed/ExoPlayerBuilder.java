// Stand-in for a media player library class: the player builder.
package unnamed;

import android.content.Context;

public final class ExoPlayerBuilder {
    /** Set once a player was built. */
    public boolean buildCalled;

    public ExoPlayerBuilder(Context context) {
    }
}
