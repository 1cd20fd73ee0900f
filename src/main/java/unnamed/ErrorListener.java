package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

/** Hides the lesson's spinner and tells the user when the VideoView cannot play the video. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoDetailFragment fragment;

    public ErrorListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        fragment.loadingBar.setVisibility(View.GONE);
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "تعذر تشغيل الفيديو", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
