// Stand-in for media3's PlayerView: a plain view that holds the player it is given and shows
// nothing of the video (the stand-in player decodes nothing).
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ExoPlayerImpl;

public class PlayerView extends FrameLayout {
    /** A static field of the view that the full-screen button reads and does not use. */
    public static int e0;

    public ExoPlayerImpl player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(ExoPlayerImpl player) {
        this.player = player;
    }
}
