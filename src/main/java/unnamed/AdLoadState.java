package unnamed;

import com.alrarix.telmidtice.SplashScreen_Activity;

/**
 * The splash screen's wait for an app-open ad load: a loaded ad is shown unless the splash has
 * already moved on; a failed load sends the splash on to the main screen. Only the first outcome
 * counts.
 */
public final class AdLoadState {
    public final SplashScreen_Activity splash;
    public final AppOpenAdManager manager;
    public boolean handled;

    public AdLoadState(SplashScreen_Activity splash, AppOpenAdManager manager, boolean handled) {
        this.splash = splash;
        this.manager = manager;
        this.handled = handled;
    }

    public void onAdLoaded() {
        if (handled) return;
        handled = true;
        if (!splash.navigated) {
            splash.handler.removeCallbacks(splash.timeoutRunnable);
            splash.showAppOpenAd(manager);
        }
    }

    public void onLoadFailed() {
        if (handled) return;
        handled = true;
        splash.navigateToMain();
    }
}
