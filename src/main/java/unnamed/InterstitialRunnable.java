/*
 * When run, this makes itself the loader's full-screen listener and then shows the ad, so the
 * loader's dismissal call comes back here and resumes the caller's callback.
 */
package unnamed;

/** Shows an AdMob interstitial; when it closes, the caller's action goes on. */
public final class InterstitialRunnable implements Runnable, InterstitialLoader.FullScreenListener {
    public final AdCallback callback;
    public final BaseActivity activity;
    public final InterstitialLoader ad;
    public final boolean usePreloaded;

    public InterstitialRunnable(AdCallback callback, BaseActivity activity, InterstitialLoader ad, boolean usePreloaded) {
        this.callback = callback;
        this.activity = activity;
        this.ad = ad;
        this.usePreloaded = usePreloaded;
    }

    @Override
    public void run() {
        // Set before show so that a dismissal reported during or right after show still reaches
        // this object.
        ad.listener = this;
        ad.show(activity);
    }

    @Override
    public void onAdShown() {
        // usePreloaded is only logged; it does not change how the ad is shown.
        android.util.Log.d("Adsmanger", "interstitial shown, preloaded=" + usePreloaded);
    }

    @Override
    public void onAdDismissed() {
        callback.onContinue();
    }
}
