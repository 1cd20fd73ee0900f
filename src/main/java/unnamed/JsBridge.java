/*
 * Takes calls from the page script and turns each into a ShareAction posted to a main-looper
 * handler, tagged with a kind from 0 to 8 that tells ShareAction which action to perform. WebView
 * calls script-interface methods on a background thread, so nothing here touches views; the
 * handler moves the work onto the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The chat page's script interface, named "Android" in the page. Each call runs on the main
 * thread as the ShareAction of its kind.
 */
public final class JsBridge {
    public final Context context;
    public final WebViewFragment fragment;
    /**
     * Bound to the main looper, so posted actions run on the UI thread in the order the page made
     * its calls.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public JsBridge(Context context, WebViewFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    private void post(String text, int kind) {
        // The int kind is narrowed to a byte; the kinds used here, 0 to 8, fit without change.
        handler.post(new ShareAction(this, text, (byte) kind));
    }

    @JavascriptInterface
    public void showToast(String text) {
        post(text, 0);
    }

    @JavascriptInterface
    public void copyText(String text) {
        post(text, 1);
    }

    @JavascriptInterface
    public void shareLink(String url) {
        post(url, 2);
    }

    @JavascriptInterface
    public void shareText(String text) {
        post(text, 3);
    }

    @JavascriptInterface
    public void downloadFile(String url) {
        post(url, 4);
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        post(url, 5);
    }

    @JavascriptInterface
    public void reportContent(String text) {
        post(text, 6);
    }

    @JavascriptInterface
    public void startVoiceInput(String language) {
        post(language, 7);
    }

    @JavascriptInterface
    public void copyLink(String url) {
        post(url, 8);
    }
}
