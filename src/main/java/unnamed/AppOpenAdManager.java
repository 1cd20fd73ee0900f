/*
 * Decides when to show a preloaded app-open ad as the app comes back to the foreground. The
 * constructor registers the manager for activity callbacks and process lifecycle events. onStart
 * marks the app foreground and calls showIfAllowed, onStop clears that mark and records the
 * background time, and activity callbacks track the current activity. showIfAllowed passes through
 * a chain of gates before showAd wraps the caller's callback and shows the ad.
 * isFullScreenAdShowing is static and volatile, so it is shared by every instance and thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alrarix.telmidtice.MyApp;
import com.alrarix.telmidtice.SplashScreen_Activity;

public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, AppLifecycleObserver {

    /**
     * cooldownMinutes is read once, when the class loads.
     */
    public static final long APP_OPEN_COOLDOWN_MS = AdConfig.cooldownMinutes * 60 * 1000L;

    public final MyApp application;
    public LoadedAppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;

    public boolean isForeground = false;
    public long adLoadedTime = 0L;

    public long lastBackgroundTime = 0L; // prevent flash-return trigger

    // Extra safety
    public long lastDismissTime = 0L; // cooldown after ad dismissed
    public Activity currentActivity = null;
    public AdLoadState pendingLoadListener = null;

    /**
     * Cleared here on a show failure and checked before auto-show, so another fullscreen ad holds
     * the app-open ad back.
     */
    public static volatile boolean isFullScreenAdShowing = false;

    public AppOpenAdManager(MyApp application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycle.instance.registry.addObserver(this);
        Log.d("AppOpenAdManager", "📦 AppOpenAdManager initialized (final clean build)");
    }

    public static boolean isAdsEnabled() {
        // Either flag set exactly to "false" turns ads off; any other value, including null,
        // leaves them on.
        return !"false".equals(AdConfig.enabledFlag) && !"false".equals(AdConfig.secondaryFlag);
    }

    public boolean isFrequencyAllowed() {
        android.content.SharedPreferences prefs = application.getSharedPreferences("app_open_prefs", Context.MODE_PRIVATE);
        long lastConsumedTime = prefs.getLong("last_ad_consumed_time", 0L);

        // 0 means no show has been recorded, so the first ad is never held back.
        if (lastConsumedTime == 0L) return true;

        // Takes the larger of the current setting and the class-load value, so lowering
        // cooldownMinutes later cannot shorten the wait; with 30 at load and 10 now, 30 minutes
        // apply.
        long cooldownMs = Math.max(AdConfig.cooldownMinutes * 60 * 1000L, APP_OPEN_COOLDOWN_MS);
        long elapsed = System.currentTimeMillis() - lastConsumedTime;
        boolean allowed = elapsed >= cooldownMs;

        if (!allowed) {
            // Integer division rounds down, so 90 seconds left are logged as 1 minute.
            long remainingMinutes = (cooldownMs - elapsed) / (60 * 1000L);
            Log.d("AppOpenAdManager", "⏳ Frequency cooldown (from previous show) - " + remainingMinutes + " min remaining");
        }

        return allowed;
    }

    public void showIfAllowed() {
        // Only the keyguard check below leaves isForeground set, which lets onActivityResumed
        // retry after unlock; every later gate runs after the flag is cleared, so a skip there
        // waits for the next onStart.
        if (!isForeground) return;

        // Kill-switch
        if (!isAdsEnabled()) {
            Log.d("AppOpenAdManager", "⛔ Ads disabled → skip");
            isForeground = false;
            return;
        }

        // Device locked / keyguard → defer
        KeyguardManager keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            Log.d("AppOpenAdManager", "🔒 Device locked → defer (retry on resume)");
            // Do not reset isForeground here; allow retry on next onResume when user unlocks.
            return;
        }

        // Anti-noise: too-fast foreground return
        long now = System.currentTimeMillis();
        // A return within 3 seconds of going to the background cancels this attempt.
        if (lastBackgroundTime > 0 && now - lastBackgroundTime < 3000) {
            Log.d("AppOpenAdManager", "⏱️ Too fast return (" + (now - lastBackgroundTime) + "ms) → cancel");
            isForeground = false;
            return;
        }

        isForeground = false;

        // The ad is shown on currentActivity, so a missing, finishing or destroyed activity ends
        // the attempt quietly.
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) return;

        if (currentActivity instanceof SplashScreen_Activity) {
            Log.d("AppOpenAdManager", "⛔ Splash → auto-show skipped");
            return;
        }
        if (isShowingAd) {
            return;
        }

        // Double-check keyguard at time of show attempt
        KeyguardManager keyguardCheck = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardCheck != null && keyguardCheck.isKeyguardLocked()) {
            return;
        }

        // If another fullscreen ad is showing anywhere → skip
        if (isFullScreenAdShowing) {
            Log.d("AppOpenAdManager", "⛔ Another fullscreen ad is showing → skip");
            return;
        }

        // Cooldown after an ad was dismissed
        if (lastDismissTime > 0) {
            long sinceDismiss = System.currentTimeMillis() - lastDismissTime;
            // Blocks a new ad for 5 seconds after the previous one was dismissed.
            if (sinceDismiss < 5_000L) {
                Log.d("AppOpenAdManager", "⏱️ Post-dismiss cooldown (" + sinceDismiss + "ms) → skip");
                return;
            }
        }

        if (!isFrequencyAllowed()) {
            Log.d("AppOpenAdManager", "⏳ Frequency cooldown active → hold ad");
            return;
        }

        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "📭 No ad loaded → skip (Splash will load next time)");
            return;
        }

        Log.d("AppOpenAdManager", "🎯 Auto-show on: " + currentActivity.getClass().getSimpleName());
        showAd(currentActivity, null);
    }

    public boolean isAdAvailable() {
        if (appOpenAd == null) return false;
        // An ad loaded 4 hours (14,400,000 ms) ago or more is dropped and reported as unavailable.
        if (System.currentTimeMillis() - adLoadedTime >= 4 * 60 * 60 * 1000L) {
            Log.d("AppOpenAdManager", "⌛ Ad expired → discard");
            appOpenAd = null;
            adLoadedTime = 0L;
            return false;
        }
        return true;
    }

    public void showAd(Activity activity, ShowCallback callback) {
        if (appOpenAd == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // The wrapper callback is installed before show() so that every show event passes through
        // AppOpenShowCallback with the caller's callback.
        appOpenAd.callbackHolder.callback = new AppOpenShowCallback(this, callback);

        try {
            appOpenAd.show(activity);
        } catch (Exception e) {
            Log.e("AppOpenAdManager", "💥 Exception in show(): " + e.getMessage());
            // If show throws, both showing flags are cleared and the ad is discarded, so it will
            // not be retried.
            isShowingAd = false;
            isFullScreenAdShowing = false;
            appOpenAd = null;
            if (callback != null) {
                callback.onFailed();
            }

        }
    }

    @Override
    public void onStart(LifecycleHost owner) {
        Log.d("AppOpenAdManager", "▶️ App foreground");
        isForeground = true;
        showIfAllowed();
    }

    @Override
    public void onStop(LifecycleHost owner) {
        Log.d("AppOpenAdManager", "⏸️ App background");
        isForeground = false;
        // Recorded so that showIfAllowed can ignore a very quick return to the foreground.
        lastBackgroundTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // After unlock/resume, if we were foreground and ad is allowed, show now.
        if (isForeground) {
            showIfAllowed();
        }
    }

    @Override
    public void onActivityStarted(Activity a) {

        currentActivity = a;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so a newer activity stays
        // in place.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle s) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {

    }
}
