package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public final class DelegatingWebViewClient extends WebViewClient {
    /**
     * Selects the branch each callback takes; a value with no case in a given callback falls
     * through to the WebViewClient default there.
     */
    public final byte kind;
    /**
     * Cast at each callback to the type its kind expects, so a mismatched kind and delegate fails
     * with ClassCastException only when that callback fires, not at construction.
     */
    public final Object delegate;

    /**
     * Wraps another WebViewClient under kind 4, so every overridden callback forwards to it.
     */
    public DelegatingWebViewClient(WebViewClient client) {
        kind = 4;
        this.delegate = client;
    }


    /**
     * Accepts any kind and delegate without checking that they agree; the caller must pass the
     * type the kind's casts expect, for example a WebViewFragment for kind 2 or an AdWebViewHolder
     * for kind 5.
     */
    public DelegatingWebViewClient(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }


    /**
     * Kind 3 with a required controller; requireNonNull throws NullPointerException here instead
     * of on the first callback.
     */
    public DelegatingWebViewClient(ConsentFormController controller) {
        kind = 3;
        this.delegate = Objects.requireNonNull(controller);
    }


    @Override
    public final void onLoadResource(WebView view, String url) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onLoadResource(view, url);
                return;
            case 3:
                var controller = (ConsentFormController) delegate;
                if (url != null && url.startsWith("consent://")) {
                    controller.webHandler.handleConsentUrl(url);
                    return;
                }
                return;
            default:
                super.onLoadResource(view, url);
        }


    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {


        // For kinds other than 4, the framework default of this overload calls the String overload
        // below, which again forwards only for kind 4.
        switch (kind) {
            case 4:
                return ((WebViewClient) delegate).shouldInterceptRequest(view, request);
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {


        switch (kind) {
            case 4:
                return ((WebViewClient) delegate).shouldInterceptRequest(view, url);
            default:
                return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onFormResubmission(view, dontResend, resend);
                return;
            default:
                super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).doUpdateVisitedHistory(view, url, isReload);
                return;
            default:
                super.doUpdateVisitedHistory(view, url, isReload);
        }
    }


    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onReceivedClientCertRequest(view, request);
                return;
            default:
                super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onReceivedHttpAuthRequest(view, handler, host, realm);
                return;
            default:
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {


        switch (kind) {
            case 4:
                return ((WebViewClient) delegate).shouldOverrideKeyEvent(view, event);
            default:
                return super.shouldOverrideKeyEvent(view, event);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onUnhandledKeyEvent(view, event);
                return;
            default:
                super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onScaleChanged(view, oldScale, newScale);
                return;
            default:
                super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onReceivedLoginRequest(view, realm, account, args);
                return;
            default:
                super.onReceivedLoginRequest(view, realm, account, args);
        }
    }


    @Override
    public final void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onSafeBrowsingHit(view, request, threatType, callback);
                return;
            default:
                super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onPageCommitVisible(view, url);
                return;
            default:
                super.onPageCommitVisible(view, url);
        }
    }


    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        // Kind 5 reports every resource error, main frame or not, to the ad listener as an event
        // followed by an error.
        switch (kind) {
            case 5:
                final var adHolder = (AdWebViewHolder) delegate;
                final var adEventListener = adHolder.adEventListener;
                if (adEventListener != null) {
                    try {
                        adEventListener.onEvent(EventFactory.create(1, null, null));
                    } catch (RemoteException e) {
                        AdLogger.log("#007 Could not call remote method.", e);
                    }
                }
                // Each RemoteException is logged and swallowed, so the second notification still
                // runs after the first one fails.
                final var listener2 = adHolder.adEventListener;
                if (listener2 != null) {
                    try {
                        listener2.onError(0);
                    } catch (RemoteException e) {
                        AdLogger.log("#007 Could not call remote method.", e);
                    }
                }
                return;
            case 4:
                ((WebViewClient) delegate).onReceivedError(view, request, error);
                return;
            case 2:
                // super runs first; for main-frame requests the framework default also calls the
                // int-code onReceivedError overload, which for kind 2 just takes its default.
                super.onReceivedError(view, request, error);
                // Only a main-frame failure swaps the page for the error layout; a failed image or
                // script leaves the WebView showing.
                if (request.isForMainFrame()) {
                    var fragment = (WebViewFragment) delegate;
                    if (fragment.webView != null)
                        fragment.webView.setVisibility(View.GONE);
                    if (fragment.errorLayout != null)
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                    if (fragment.progressBar != null)
                        fragment.progressBar.setVisibility(View.GONE);
                }
                return;
            // For kind 3 this default matters: the framework passes main-frame errors on to the
            // int-code overload, where the controller's error listener is told.
            default:
                super.onReceivedError(view, request, error);
        }

    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onPageFinished(view, url);
                return;
            case 3:
                var controller = (ConsentFormController) delegate;
                // The flag makes the log and state change happen once, on the first finished page;
                // later loads find it already true.
                if (!controller.wallLoaded) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.");
                    controller.wallLoaded = true;
                }
                return;
            case 2:
                super.onPageFinished(view, url);
                WebViewFragment fragment = (WebViewFragment) delegate;
                // Hides the bar that onPageStarted showed and reset to 0.
                if (fragment.progressBar != null)
                    fragment.progressBar.setVisibility(View.GONE);
                // Runs only when an account is present; the user id goes through JsEscaper.escape
                // because it is spliced inside a single-quoted JavaScript literal, and the script
                // writes it only if the page has an element with id user-info.
                if (fragment.getAccount() != null && view != null)
                    view.evaluateJavascript("javascript:if(document.getElementById('user-info')) { document.getElementById('user-info').innerText = '" + JsEscaper.escape(fragment.getUserId()) + "'; }", null);
                if (view != null) {
                    // Hands the page a WebSocket URL only when the page defines setWebSocketUrl;
                    // pages without that function are left alone.
                    view.evaluateJavascript("javascript:if(typeof setWebSocketUrl === 'function') { setWebSocketUrl('wss://speech.platform.bing.com/consumer/speech/synthesize/readaloud/edge/v1?TrustedClientToken=YOUR_TRUSTED_CLIENT_TOKEN'); }", null);
                    // Injected after every finished load; the window._prot flag stops a repeat
                    // injection into the same document from adding duplicate listeners. It blocks
                    // selection, the context menu, copy, cut, paste, pinch, double taps under 300
                    // ms apart and Ctrl or Cmd zoom and clipboard keys, except where the target or
                    // focused element is an input, textarea, contenteditable element or
                    // #chatinput.
                    view.evaluateJavascript("javascript:(function(){" +
                            "if(window._prot)return;window._prot=true;" +
                            "var s=document.createElement('style');" +
                            "s.textContent='*{-webkit-user-select:none;user-select:none;-webkit-touch-callout:none}" +
                            "input,textarea,[contenteditable=true],[contenteditable],.message_input_text,#chatinput" +
                            "{-webkit-user-select:text!important;user-select:text!important;-webkit-touch-callout:text!important}" +
                            "html{touch-action:pan-x pan-y}';" +
                            "document.head.appendChild(s);" +
                            "var isInput=function(e){if(!e)return false;var t=(e.tagName||'').toLowerCase();" +
                            "return t==='input'||t==='textarea'||e.isContentEditable||e.id==='chatinput'};" +
                            "var isActiveInput=function(){return isInput(document.activeElement)};" +
                            "document.addEventListener('contextmenu',function(e){" +
                            "if(!isInput(e.target)){e.preventDefault();return false}},true);" +
                            "document.addEventListener('copy',function(e){" +
                            "if(!isActiveInput()){e.preventDefault();return false}},true);" +
                            "document.addEventListener('cut',function(e){" +
                            "if(!isActiveInput()){e.preventDefault();return false}},true);" +
                            "document.addEventListener('paste',function(e){" +
                            "if(!isActiveInput()){e.preventDefault();return false}},true);" +
                            "document.addEventListener('selectstart',function(e){" +
                            "if(!isInput(e.target)){e.preventDefault();return false}},true);" +
                            "document.addEventListener('touchmove',function(e){if(e.touches.length>1)e.preventDefault()},{passive:false});" +
                            "var lt=0;document.addEventListener('touchend',function(e){" +
                            "var n=Date.now();if(n-lt<300&&!isInput(e.target))e.preventDefault();lt=n},{passive:false});" +
                            "document.addEventListener('keydown',function(e){" +
                            "var c=e.ctrlKey||e.metaKey;" +
                            "if(c&&['+','-','=','0'].includes(e.key)){e.preventDefault();return false}" +
                            "if(c&&['c','v','x','a'].includes(e.key.toLowerCase())&&!isActiveInput())" +
                            "{e.preventDefault();return false}},true);" +
                            "console.log('OK')" +
                            "})();", null);
                }

                return;
            default:
                super.onPageFinished(view, url);
        }

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onPageStarted(view, url, favicon);
                return;
            case 2:
                // Shows the bar from 0 at each page start; onPageFinished hides it again.
                super.onPageStarted(view, url, favicon);
                WebViewFragment frag = (WebViewFragment) delegate;
                if (frag.progressBar != null) {
                    frag.progressBar.setVisibility(View.VISIBLE);
                    frag.progressBar.setProgress(0);
                }
                return;
            default:
                super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {


        // Only kind 4 decides SSL errors; every other kind gets the framework default, which
        // cancels the load.
        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onReceivedSslError(view, handler, error);
                return;
            default:
                super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onReceivedError(view, errorCode, description, failingUrl);
                return;
            case 3:
                final var webHandler = ((ConsentFormController) delegate).webHandler;
                ConsentError consentError = new ConsentError(2, "WebResourceError(" + errorCode + ", " + failingUrl + "): " + description);
                webHandler.errorListener.onError(consentError);
                return;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {


        switch (kind) {
            case 4:
                ((WebViewClient) delegate).onReceivedHttpError(view, request, errorResponse);
                return;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {


        switch (kind) {
            case 4:
                return ((WebViewClient) delegate).onRenderProcessGone(view, detail);
            // Kind 3 handles the loss itself instead of letting the framework default decide.
            case 3:

                if (view != null) {
                    // Something bad happened to the render process, detach the WebView from its parent.
                    Log.w("UserMessagingPlatform", "WebView render process " + (detail.didCrash() ? "crashed" : "was stopped by system") + ". Renderer priority at exit: " + detail.rendererPriorityAtExit());

                    // A WebView without a parent skips the removal and is only destroyed.
                    final var parent = (ViewGroup) view.getParent();
                    if (parent != null) {

                        parent.removeView(view);
                    }
                    view.destroy();
                }
                // Returned even when view is null; true tells the framework the loss was handled,
                // whereas false would end the app's process.
                return true;
            default:
                return super.onRenderProcessGone(view, detail);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {


        switch (kind) {
            case 4:
                // The || short-circuits: when PrefsHelper.isBlank accepts the URL the load is
                // overridden and the wrapped client is never asked.
                return PrefsHelper.isBlank(url) || ((WebViewClient) delegate).shouldOverrideUrlLoading(view, url);
            case 3:
                var controller = (ConsentFormController) delegate;
                if (url != null && url.startsWith("consent://")) {
                    controller.webHandler.handleConsentUrl(url);
                    return true;
                }
                return false;
            case 2:
                // The fragment's handleUrl result alone decides whether the WebView loads the URL.
                return ((WebViewFragment) delegate).handleUrl(url);
            case 5:
                final var adHolder = (AdWebViewHolder) delegate;
                final var adUrl = adHolder.getAdUrl();
                final var context = adHolder.context;
                int heightInDp = 0;

                // URLs under the holder's ad URL load inside the WebView; every other branch below
                // ends in returning true, so the WebView does not navigate to them.
                if (url.startsWith(adUrl)) {
                    return false;
                } else if (url.startsWith("gmsg://noAdLoaded")) {
                    final var adEventListener = adHolder.adEventListener;
                    if (adEventListener != null) {
                        try {
                            adEventListener.onEvent(EventFactory.create(3, null, null));
                        } catch (RemoteException e) {
                            AdLogger.log("#007 Could not call remote method.", e);
                        }
                    }
                    final var listener2 = adHolder.adEventListener;
                    if (listener2 != null) {
                        try {
                            listener2.onError(3);
                        } catch (RemoteException e) {
                            AdLogger.log("#007 Could not call remote method.", e);
                        }
                    }
                    adHolder.setResultCode(0);
                } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                    final var adEventListener = adHolder.adEventListener;
                    if (adEventListener != null) {
                        try {
                            adEventListener.onEvent(EventFactory.create(1, null, null));
                        } catch (RemoteException e) {
                            AdLogger.log("#007 Could not call remote method.", e);
                        }
                    }
                    final var listener2 = adHolder.adEventListener;
                    if (listener2 != null) {
                        try {
                            listener2.onError(0);
                        } catch (RemoteException e) {
                            AdLogger.log("#007 Could not call remote method.", e);
                        }
                    }
                    adHolder.setResultCode(0);
                } else if (url.startsWith("gmsg://adResized")) {
                    final var adEventListener = adHolder.adEventListener;
                    if (adEventListener != null) {
                        try {
                            adEventListener.onResize();
                        } catch (RemoteException e) {
                            AdLogger.log("#007 Could not call remote method.", e);
                        }
                    }
                    final var heightInPxStr = Uri.parse(url).getQueryParameter("height");
                    if (TextUtils.isEmpty(heightInPxStr)) {
                        heightInDp = 0;
                    } else {
                        try {
                            DensityConverter densityConverter = SdkComponents.instance.densityConverter;
                            heightInDp = DensityConverter.convert(context, Integer.parseInt(heightInPxStr));
                        } catch (NumberFormatException e) {
                            heightInDp = 0;
                        }
                    }
                    adHolder.setResultCode(heightInDp);
                } else if (url.startsWith("gmsg://")) {
                    // Ignore unknown protocol
                    return true;
                } else {
                    // Any other URL counts as a click-through: the listener is told the ad loaded
                    // and opened, then the URL goes to an external ACTION_VIEW activity, and a
                    // missing handler or other launch exception is ignored.
                    final var adEventListener = adHolder.adEventListener;
                    if (adEventListener != null) {
                        try {
                            adEventListener.onAdLoaded();
                            adHolder.adEventListener.onAdOpened();
                        } catch (RemoteException e) {
                            AdLogger.log("#007 Could not call remote method.", e);
                        }
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }

                return true;
            // Kind 0 always returns true, so the WebView never follows the link itself. A close
            // prefix dismisses Ads.cpaDialog and resumes through the callback, an http prefix
            // (which also matches https) opens externally, and any other URL is dropped.
            case 0:


                if (url != null) {
                    if (url.startsWith("close")) {
                        Ads.cpaDialog.dismiss();
                        ((AdCallback) delegate).onContinue();
                    } else if (url.startsWith("http")) {
                        try {
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception ignored) {
                        }
                    }
                }
                return true;

            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


        switch (kind) {
            case 4:
                // Same blank check as the String overload, applied to the request URL before the
                // wrapped client sees it.
                return PrefsHelper.isBlank(request.getUrl().toString()) || ((WebViewClient) delegate).shouldOverrideUrlLoading(view, request);
            case 3:
                var controller = (ConsentFormController) delegate;
                if (request.getUrl().toString() != null && request.getUrl().toString().startsWith("consent://")) {
                    controller.webHandler.handleConsentUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            case 2:
                return ((WebViewFragment) delegate).handleUrl(request.getUrl().toString());
            // Kind 1 exists only in this overload: every request goes to the ActivityLauncher as
            // an ACTION_VIEW intent and the WebView never loads it; launch failures are ignored.
            case 1:
                var intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                try {
                    ((ActivityLauncher) delegate).startActivity(intent);
                } catch (Exception ignored) {
                }
                return true;

            // Kinds 0 and 5 land here, and the framework default passes the request URL string to
            // the overload above, which handles them.
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

}
