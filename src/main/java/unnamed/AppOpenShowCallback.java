package unnamed;

import android.content.Context;

/**
 * Follows an app-open ad on screen: when it shows, the manager marks an ad as showing and records
 * the time the ad was consumed (the frequency cap reads it); when it closes, the manager forgets
 * the ad, records the dismiss time and the caller's callback goes on.
 */
public final class AppOpenShowCallback {
    public final AppOpenAdManager manager;
    public final ShowCallback callback;

    public AppOpenShowCallback(AppOpenAdManager manager, ShowCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onAdShowed() {
        manager.isShowingAd = true;
        AppOpenAdManager.isFullScreenAdShowing = true;
        manager.application.getSharedPreferences("app_open_prefs", Context.MODE_PRIVATE).edit()
                .putLong("last_ad_consumed_time", System.currentTimeMillis()).apply();
    }

    public void onAdDismissed() {
        manager.isShowingAd = false;
        AppOpenAdManager.isFullScreenAdShowing = false;
        manager.appOpenAd = null;
        manager.lastDismissTime = System.currentTimeMillis();
        if (callback != null) callback.onComplete();
    }
}
