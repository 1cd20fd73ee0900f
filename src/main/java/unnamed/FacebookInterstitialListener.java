/*
 * Receives the Facebook interstitial's load, error, display and dismiss callbacks and writes each
 * to the log under one tag: errors at error level, the rest at debug. It changes no state.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;

/** Listener of the Facebook interstitial preload; it only logs what happens. */
public final class FacebookInterstitialListener implements InterstitialAd.Listener {
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        android.util.Log.d("Adsmanger", "Facebook interstitial loaded");
    }

    @Override
    public void onError(InterstitialAd ad, String message) {
        // The SDK's error message is appended as given.
        android.util.Log.e("Adsmanger", "Facebook interstitial error: " + message);
    }

    @Override
    public void onInterstitialDisplayed(InterstitialAd ad) {
        android.util.Log.d("Adsmanger", "Facebook interstitial displayed");
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        android.util.Log.d("Adsmanger", "Facebook interstitial dismissed");
    }
}
