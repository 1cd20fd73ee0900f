package unnamed;

import com.facebook.ads.InterstitialAd;

/** Listener of a Facebook interstitial being shown: when it closes or fails, the caller goes on. */
public final class InterstitialCallbackListener implements InterstitialAd.Listener {
    public final AdCallback callback;

    public InterstitialCallbackListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onError(InterstitialAd ad, String message) {
        callback.onContinue();
    }

    @Override
    public void onInterstitialDisplayed(InterstitialAd ad) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        callback.onContinue();
    }
}
