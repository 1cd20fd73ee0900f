package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public final class SpeechRecognitionListener implements RecognitionListener {

  public final WebViewFragment f;

  public SpeechRecognitionListener(WebViewFragment f) {
    this.f = f;
  }

  @Override
  public void onBeginningOfSpeech() {
    String str = "WebViewFragment", str2 = "Beginning of speech";
    Log.d(str,str2);
  }

  @Override
  public void onBufferReceived(byte[] buffer) {
  }

  @Override
  public void onEndOfSpeech() {
    this.f.isListening = false;
    f.notifyMicStatus(false);
    String str = "WebViewFragment", str2 = "End of speech";
    Log.d(str,str2);
  }

  @Override
  public void onError(int error) {
    this.f.isListening = false;
    f.notifyMicStatus(false);
    String errorMsg;
    switch (error) {
      case 1:
        errorMsg = "انتهت مهلة الشبكة"; // Network timeout
        break;
      case 2:
        errorMsg = "خطأ في الشبكة"; // Network error
        break;
      case 3:
        errorMsg = "خطأ في تسجيل الصوت"; // Audio recording error
        break;
      case 4:
        errorMsg = "خطأ في الخادم"; // Server error
        break;
      case 5:
        errorMsg = "خطأ في العميل"; // Client error
        break;
      case 6:
        errorMsg = "انتهت مهلة الكلام"; // Speech timeout
        break;
      case 7:
        errorMsg = "لم يتم التعرف على الكلام"; // No match
        break;
      case 8:
        errorMsg = "خدمة التعرف مشغولة"; // Recognizer busy
        break;
      case 9:
        errorMsg = "لا توجد صلاحيات كافية"; // Insufficient permissions
        break;
      default:
        errorMsg = "خطأ غير معروف"; // Unknown error
        break;
    }

    Log.e("WebViewFragment", "Speech recognition error: " + errorMsg);
    f.sendSpeechError(errorMsg);
  }

  @Override
  public void onEvent(int eventType, Bundle params) {
  }

  @Override
  public void onPartialResults(Bundle partialResults) {
    ArrayList matches = partialResults.getStringArrayList(
      SpeechRecognizer.RESULTS_RECOGNITION);
    if (matches != null && !matches.isEmpty()) {
      String partialText = (String) matches.get(0);

      if (f.webView != null) {
        String escapedText = partialText
          .replace("\\", "\\\\")
          .replace("'", "\\'")
          .replace("\"", "\\\"")
          .replace("\n", "")
          .replace("\r", "");

        String js = "javascript:if(typeof onPartialSpeechResult === 'function') { onPartialSpeechResult('" + escapedText + "'); }";
        f.webView.evaluateJavascript(js, null);
      }
    }
  }

  @Override
  public void onReadyForSpeech(Bundle params) {
    this.f.isListening = true;
    f.notifyMicStatus(true);
    String str = "WebViewFragment", str2 = "Ready for speech";
    Log.d(str,str2);
  }

  @Override
  public void onResults(Bundle results) {
    this.f.isListening = false;
    f.notifyMicStatus(false);
    ArrayList matches = results.getStringArrayList(
      SpeechRecognizer.RESULTS_RECOGNITION);
    if (matches != null && !matches.isEmpty()) {
      String spokenText = (String) matches.get(0);
      // استدعاء JavaScript لإرسال النص للويب
      if (f.webView != null) {
        String escapedText = spokenText
          .replace("\\", "\\\\")  // escape backslash
          .replace("'", "\\'")    // escape single quotes
          .replace("\"", "\\\"")  // escape double quotes
          .replace("\n", "")      // remove newlines
          .replace("\r", "");     // remove carriage returns
        
        String js = "javascript:if(typeof onSpeechResult === 'function') { onSpeechResult('" + escapedText + "'); }";
        f.webView.evaluateJavascript(js, null);
      }
      Log.d("WebViewFragment", "Recognized: " + spokenText);
    }
  }

  @Override
  public void onRmsChanged(float rmsdB) {
  }
}
