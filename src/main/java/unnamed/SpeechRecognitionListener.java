/*
 * Relays Android speech recognition events to a WebViewFragment. The ready, end, result and error
 * callbacks set the fragment's isListening flag and report mic status. Recognized text is passed
 * into the page by evaluating JavaScript that calls onSpeechResult or onPartialSpeechResult when
 * the page defines them. Errors are mapped to Arabic messages and passed to sendSpeechError, and
 * the buffer, event and RMS callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public final class SpeechRecognitionListener implements RecognitionListener {

  public final WebViewFragment fragment;

  public SpeechRecognitionListener(WebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBeginningOfSpeech() {
    Log.d("WebViewFragment", "Beginning of speech");
  }

  @Override
  public void onBufferReceived(byte[] buffer) {
  }

  @Override
  public void onEndOfSpeech() {
    // Listening is cleared here, before any result arrives, and onResults clears it again.
    this.fragment.isListening = false;
    fragment.notifyMicStatus(false);
    Log.d("WebViewFragment", "End of speech");
  }

  @Override
  public void onError(int error) {
    this.fragment.isListening = false;
    fragment.notifyMicStatus(false);
    String errorMsg;
    // Each listed SpeechRecognizer code maps to its own message, and any other code falls to the
    // default.
    switch (error) {
      case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
        errorMsg = "انتهت مهلة الشبكة"; // Network timeout
        break;
      case SpeechRecognizer.ERROR_NETWORK:
        errorMsg = "خطأ في الشبكة"; // Network error
        break;
      case SpeechRecognizer.ERROR_AUDIO:
        errorMsg = "خطأ في تسجيل الصوت"; // Audio recording error
        break;
      case SpeechRecognizer.ERROR_SERVER:
        errorMsg = "خطأ في الخادم"; // Server error
        break;
      case SpeechRecognizer.ERROR_CLIENT:
        errorMsg = "خطأ في العميل"; // Client error
        break;
      case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
        errorMsg = "انتهت مهلة الكلام"; // Speech timeout
        break;
      case SpeechRecognizer.ERROR_NO_MATCH:
        errorMsg = "لم يتم التعرف على الكلام"; // No match
        break;
      case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
        errorMsg = "خدمة التعرف مشغولة"; // Recognizer busy
        break;
      case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
        errorMsg = "لا توجد صلاحيات كافية"; // Insufficient permissions
        break;
      default:
        errorMsg = "خطأ غير معروف"; // Unknown error
        break;
    }

    Log.e("WebViewFragment", "Speech recognition error: " + errorMsg);
    // The message goes to the fragment after the log entry, and mic status has already been set
    // off.
    fragment.sendSpeechError(errorMsg);
  }

  @Override
  public void onEvent(int eventType, Bundle params) {
  }

  @Override
  public void onPartialResults(Bundle partialResults) {
    ArrayList<String> matches = partialResults.getStringArrayList(
      SpeechRecognizer.RESULTS_RECOGNITION);
    if (matches != null && !matches.isEmpty()) {
      // Only the first hypothesis in the list is used, and the others are ignored.
      String partialText = matches.get(0);

      // Without a webView, the partial result is dropped silently.
      if (fragment.webView != null) {
        // The text has to fit inside a single-quoted JavaScript string. Backslashes are escaped
        // first so that those added before quotes are not doubled: it's becomes it\'s. Line breaks
        // are removed because a raw one would break the string literal.
        String escapedText = partialText
          .replace("\\", "\\\\")
          .replace("'", "\\'")
          .replace("\"", "\\\"")
          .replace("\n", "")
          .replace("\r", "");

        // The typeof check makes a page without the function ignore the call instead of raising an
        // error.
        String js = "javascript:if(typeof onPartialSpeechResult === 'function') { onPartialSpeechResult('" + escapedText + "'); }";
        // No callback is given, so any value the script returns is discarded.
        fragment.webView.evaluateJavascript(js, null);
      }
    }
  }

  @Override
  public void onReadyForSpeech(Bundle params) {
    // This is the only place isListening is set to true.
    this.fragment.isListening = true;
    fragment.notifyMicStatus(true);
    Log.d("WebViewFragment", "Ready for speech");
  }

  @Override
  public void onResults(Bundle results) {
    this.fragment.isListening = false;
    fragment.notifyMicStatus(false);
    ArrayList<String> matches = results.getStringArrayList(
      SpeechRecognizer.RESULTS_RECOGNITION);
    // An empty or missing match list sends nothing to the page and logs nothing, although
    // listening has already been cleared.
    if (matches != null && !matches.isEmpty()) {
      String spokenText = matches.get(0);
      // استدعاء JavaScript لإرسال النص للويب
      if (fragment.webView != null) {
        String escapedText = spokenText
          .replace("\\", "\\\\")  // escape backslash
          .replace("'", "\\'")    // escape single quotes
          .replace("\"", "\\\"")  // escape double quotes
          .replace("\n", "")      // remove newlines
          .replace("\r", "");     // remove carriage returns
        
        // Same escaping and guard as for partial results, but it calls onSpeechResult for the
        // final text.
        String js = "javascript:if(typeof onSpeechResult === 'function') { onSpeechResult('" + escapedText + "'); }";
        fragment.webView.evaluateJavascript(js, null);
      }
      Log.d("WebViewFragment", "Recognized: " + spokenText);
    }
  }

  @Override
  public void onRmsChanged(float rmsdB) {
  }
}
