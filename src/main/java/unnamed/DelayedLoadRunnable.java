package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The on-demand show step: shows a cached ad, else loads one now. A load that ends in time is
 * shown and its duration stored for the next timeout; one that ends after the timeout is cached
 * for the next click; a failed load lets the caller go on.
 */
public final class DelayedLoadRunnable implements Runnable {
    public final AdCallback callback;
    public final BaseActivity activity;
    public final GuardedCallback wrapped;
    public final SharedPreferences adaptivePrefs;
    public final AtomicBoolean called;
    public final long[] loadStart;
    public final Runnable[] retry;
    public final Runnable[] timeout;

    public DelayedLoadRunnable(AdCallback callback, BaseActivity activity, GuardedCallback wrapped, SharedPreferences adaptivePrefs,
                               AtomicBoolean called, long[] loadStart, Runnable[] retry, Runnable[] timeout) {
        this.callback = callback;
        this.activity = activity;
        this.wrapped = wrapped;
        this.adaptivePrefs = adaptivePrefs;
        this.called = called;
        this.loadStart = loadStart;
        this.retry = retry;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        InterstitialLoader cached = Ads.takeCachedInterstitial();
        if (cached != null) {
            show(cached);
            return;
        }
        Ads.adMobLoading.set(true);
        loadStart[0] = SystemClock.elapsedRealtime();
        InterstitialLoader.load(activity.getApplicationContext(), AdConfig.admobInterstitialId,
                new AdLoadListener(new AdLoadHolder(this)), new AdLoadErrorListener(wrapped));
    }

    /** Called by AdLoadHolder when the on-demand load succeeds. */
    public void onAdLoaded(InterstitialLoader ad) {
        Ads.adMobLoading.set(false);
        adaptivePrefs.edit().putLong("last_ad_load_duration", SystemClock.elapsedRealtime() - loadStart[0]).apply();
        show(ad);
    }

    /** Shows the ad unless the caller already went on; then the ad is kept for the next click. */
    private void show(InterstitialLoader ad) {
        if (!called.compareAndSet(false, true)) {
            Ads.cacheInterstitial(ad);
            return;
        }
        Ads.mainHandler.removeCallbacks(timeout[0]);
        Ads.mainHandler.removeCallbacks(retry[0]);
        Ads.dismissProgressDialog();
        Ads.showInterstitialOnMain(callback, activity, ad, false);
    }
}
