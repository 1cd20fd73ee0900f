package unnamed;

import android.webkit.WebViewClient;

/**
 * The web view client of the HTML dialogs: pages load inside the dialog's web view.
 */
public final class HtmlWebViewClient extends WebViewClient {
}
