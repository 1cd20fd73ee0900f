/*
 * Ties the lesson spinner's visibility to the WebView's load progress.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the lesson's spinner while the web player's page loads. */
public final class VideoChromeClient extends WebChromeClient {
    public final VideoDetailFragment fragment;

    public VideoChromeClient(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100: the spinner shows for any value below 100, for example 40,
        // and is hidden at exactly 100.
        fragment.loadingBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
