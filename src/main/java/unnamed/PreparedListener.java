package unnamed;

import android.media.MediaPlayer;
import android.view.View;

/** Hides the lesson's spinner once the VideoView has prepared the video. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoDetailFragment fragment;

    public PreparedListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        fragment.loadingBar.setVisibility(View.GONE);
    }
}
