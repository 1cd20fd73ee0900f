/*
 * Builds the chat view from the saved page file, or shows the error view and skips all WebView
 * setup when the file is missing. A present page is loaded with file access, a
 * DelegatingWebViewClient and a chrome client that feeds the progress bar. Speech input arrives
 * through onRequestPermissionsResult once a microphone grant matches the pending action.
 * notifyMicStatus and sendSpeechError push state into the page through its optional JavaScript
 * functions and do nothing once the view is destroyed. onDestroyView frees the recognizer and the
 * WebView.
 */
package unnamed;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alrarix.telmidtice.R;

import java.io.File;

/**
 * The chat screen: shows the chat page that the chat download saved as filesDir/chat.html, with
 * JavaScript on and JsBridge as the page's "Android" object. Without the page it shows the error
 * view. Speech input fills the page's chat box through SpeechRecognitionListener.
 */
public final class WebViewFragment extends BaseFragment {
    /**
     * This is null after onDestroyView; the JavaScript calls below check it for that reason.
     */
    public WebView webView;
    public View errorLayout;
    public ProgressBar progressBar;
    public boolean isListening;
    /** Set by ShareAction when it asks for the microphone: 4 is speech input in speechLanguage. */
    public int pendingAction;
    public String speechLanguage;
    public SpeechRecognizer speechRecognizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        webView = rootView.findViewById(R.id.chat_webview);
        errorLayout = rootView.findViewById(R.id.chat_error);
        progressBar = rootView.findViewById(R.id.chat_progress);
        File page = new File(requireContext().getFilesDir(), "chat.html");
        // Without the page the method returns early, so there is no bridge, no client and no load.
        if (!page.exists()) {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            return rootView;
        }
        // JavaScript must be on for the page to call the bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new DelegatingWebViewClient(this, (byte) 2));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) progressBar.setProgress(newProgress);
            }
        });
        // The page reaches this bridge as the global object Android.
        webView.addJavascriptInterface(new JsBridge(requireContext(), this), "Android");
        webView.loadUrl(Uri.fromFile(page).toString());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The recognizer and the WebView are destroyed here, and their fields are reset so that
        // later calls see them as gone.
        superCalled = true;
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        // The listening flag is cleared because the recognizer that fed it has just been
        // destroyed.
        isListening = false;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** The signed-in account shown on the page; the app has no sign-in, so there is none. */
    public Account getAccount() {
        return null;
    }

    public String getUserId() {
        Account account = getAccount();
        // With no account the user id is the empty string, never null.
        return account == null ? "" : account.name;
    }

    /** The page itself stays in this view; any other link opens outside the app. */
    public boolean handleUrl(String url) {
        // Returning false lets the WebView load the URL itself; null and file: URLs stay in the
        // view, and every other URL is handed off and reported as handled.
        if (url == null || url.startsWith("file:")) return false;
        openExternalBrowser(url);
        return true;
    }

    public void openExternalBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.chat_no_browser, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasAudioPermission() {
        return PermissionHelper.checkPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    /** The microphone grant carries out the speech input that ShareAction left pending. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers with another request code, or with no speech input pending, are ignored and
        // leave pendingAction unchanged.
        if (requestCode != 101 || pendingAction != 4) return;
        // The pending action is cleared before the grant is checked, so a denial also drops the
        // pending speech input.
        pendingAction = 0;
        // An empty grantResults array, which is what a cancelled request returns, is treated as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startSpeechRecognition(speechLanguage);
    }

    public void startSpeechRecognition(String language) {
        // The recognizer is created once and reused by later starts until onDestroyView destroys
        // it.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext());
            speechRecognizer.setRecognitionListener(new SpeechRecognitionListener(this));
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        // This asks for partial results, so the listener can receive text while the user is still
        // speaking.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.startListening(intent);
    }

    public void notifyMicStatus(boolean listening) {
        // The boolean becomes the JavaScript literal true or false in the call.
        if (webView != null)
            webView.evaluateJavascript("javascript:if(typeof onMicStatus === 'function') { onMicStatus(" + listening + "); }", null);
    }

    public void sendSpeechError(String message) {
        // The message is passed through JsEscaper before it is placed inside a single-quoted
        // JavaScript string.
        if (webView != null)
            webView.evaluateJavascript("javascript:if(typeof onSpeechError === 'function') { onSpeechError('" + JsEscaper.escape(message) + "'); }", null);
    }
}
