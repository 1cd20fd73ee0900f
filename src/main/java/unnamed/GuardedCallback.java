package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the caller's callback for the on-demand interstitial (mode 2): the first of the load,
 * timeout and retry paths to finish stops the others, closes the progress dialog and lets the
 * caller go on; later calls do nothing.
 */
public final class GuardedCallback implements AdCallback {
    public final AtomicBoolean called;
    public final Runnable[] timeout;
    public final Runnable[] retry;
    public final AdCallback callback;
    public final byte mode;

    public GuardedCallback(AtomicBoolean called, Runnable[] timeout, Runnable[] retry, AdCallback callback, byte mode) {
        this.called = called;
        this.timeout = timeout;
        this.retry = retry;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onContinue() {
        if (!called.compareAndSet(false, true)) return;
        Ads.mainHandler.removeCallbacks(timeout[0]);
        Ads.mainHandler.removeCallbacks(retry[0]);
        Ads.dismissProgressDialog();
        callback.onContinue();
    }
}
