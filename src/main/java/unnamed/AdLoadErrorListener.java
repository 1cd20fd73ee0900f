package unnamed;

/**
 * Told when an AdMob interstitial fails to load: frees the loading flag and, for an on-demand
 * load, lets the caller go on.
 */
public final class AdLoadErrorListener {
    public GuardedCallback wrapped;

    public AdLoadErrorListener() {
    }

    public AdLoadErrorListener(GuardedCallback wrapped) {
        this.wrapped = wrapped;
    }

    public void onAdFailedToLoad(String message) {
        Ads.adMobLoading.set(false);
        android.util.Log.w("Adsmanger", "AdMob interstitial failed: " + message);
        if (wrapped != null) wrapped.onContinue();
    }
}
