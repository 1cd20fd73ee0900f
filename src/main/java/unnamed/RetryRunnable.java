package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Waits for an AdMob request already in flight: checks again every 100 ms while it loads, then
 * runs the show step. A closed activity lets the caller go on at once.
 */
public final class RetryRunnable implements Runnable {
    public final AtomicBoolean called;
    public final Runnable[] timeout;
    public final BaseActivity activity;
    public final AdCallback callback;
    public final Runnable[] showAd;

    public RetryRunnable(AtomicBoolean called, Runnable[] timeout, BaseActivity activity, AdCallback callback, Runnable[] showAd) {
        this.called = called;
        this.timeout = timeout;
        this.activity = activity;
        this.callback = callback;
        this.showAd = showAd;
    }

    @Override
    public void run() {
        if (called.get()) return;
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (called.compareAndSet(false, true)) {
                Ads.mainHandler.removeCallbacks(timeout[0]);
                Ads.dismissProgressDialog();
                callback.onContinue();
            }
            return;
        }
        if (Ads.adMobLoading.get()) {
            Ads.retryCount++;
            Ads.mainHandler.postDelayed(this, 100);
            return;
        }
        Ads.retryCount = 0;
        showAd[0].run();
    }
}
