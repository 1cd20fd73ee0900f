package unnamed;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * Positive button of a confirmation dialog. Kind 1 confirms a content report from the chat page:
 * the page is told which content the user reported.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final BaseFragment fragment;
    public final String text;
    public final byte kind;

    public ConfirmListener(BaseFragment fragment, String text, byte kind) {
        this.fragment = fragment;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebView webView = ((WebViewFragment) fragment).webView;
        if (webView != null)
            webView.evaluateJavascript("javascript:if(typeof onReportConfirmed === 'function') { onReportConfirmed('" + JsEscaper.escape(text) + "'); }", null);
    }
}
