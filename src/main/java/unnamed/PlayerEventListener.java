package unnamed;

import android.view.View;

/** Shows the lesson's spinner while the player buffers and hides it once ready or ended. */
public final class PlayerEventListener implements ExoPlayerImpl.Listener {
    public final VideoDetailFragment fragment;

    public PlayerEventListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (fragment.loadingBar == null) return;
        if (state == 2) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        } else if (state == 3 || state == 4) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
