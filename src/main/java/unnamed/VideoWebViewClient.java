package unnamed;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web player on the lesson's video: navigation to any other address is blocked, and
 * once the page is loaded the native players and the spinner are hidden.
 */
public final class VideoWebViewClient extends WebViewClient {
    public final VideoDetailFragment fragment;
    public final String videoUrl;

    public VideoWebViewClient(VideoDetailFragment fragment, String videoUrl) {
        this.fragment = fragment;
        this.videoUrl = videoUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return !request.getUrl().toString().equals(videoUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.videoView.setVisibility(View.GONE);
        fragment.playerView.setVisibility(View.GONE);
    }
}
