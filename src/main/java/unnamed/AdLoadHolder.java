package unnamed;

import android.os.SystemClock;

/**
 * Receives a loaded AdMob interstitial. Mode 1 (preload) stores it in Ads' preloaded slot; mode 0
 * hands it to the on-demand show step that asked for it.
 */
public final class AdLoadHolder {
    public final byte mode;
    public DelayedLoadRunnable owner;

    public AdLoadHolder(byte mode) {
        this.mode = mode;
    }

    public AdLoadHolder(DelayedLoadRunnable owner) {
        this((byte) 0);
        this.owner = owner;
    }

    public void onAdLoaded(InterstitialLoader ad) {
        if (mode == 0) {
            owner.onAdLoaded(ad);
            return;
        }
        synchronized (Ads.lock) {
            Ads.preloadedInterstitial = ad;
            Ads.preloadedInterstitialTime = SystemClock.elapsedRealtime();
        }
        Ads.adMobLoading.set(false);
    }
}
