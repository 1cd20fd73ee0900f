/*
 * Launch screen that polls every 100 ms for up to 3 seconds until MyApp.sdkReady is true. It then
 * shows an app-open ad the shared AppOpenAdManager already holds, starts a load with an
 * AdLoadState listener, or goes straight to MainActivity. A 7-second timeout on the same
 * main-thread handler is the fallback. navigateToMain checks and sets the navigated flag, so
 * whichever path reaches it first opens MainActivity and later calls return at once. onDestroy
 * clears every pending callback on the handler.
 */
package com.alrarix.telmidtice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import unnamed.AdConfig;
import unnamed.AdLoadListener;
import unnamed.AdLoadState;
import unnamed.AppOpenAdLoader;
import unnamed.AppOpenAdManager;
import unnamed.BaseActivity;
import unnamed.LoadRequest;
import unnamed.LoadRequestBuilder;
import unnamed.SplashTimeoutRunnable;
import unnamed.SdkWaitRunnable;
import unnamed.ShowCallback;

public class SplashScreen_Activity extends BaseActivity {

    /**
     * Bound to the main looper, so polls and the timeout run on the UI thread, the same thread as
     * the lifecycle methods.
     */
    public final Handler handler =
            new Handler(Looper.getMainLooper());

    public SplashTimeoutRunnable timeoutRunnable;

    /**
     * Set once by navigateToMain and never reset; the entry points check it so nothing runs after
     * navigation.
     */
    public boolean navigated = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        MyApp app = (MyApp) getApplication();

        // ⏳ Safety Timeout = 7s
        timeoutRunnable = new SplashTimeoutRunnable(this, (byte) 16);

        // 7000 ms exceeds the 3000 ms SDK wait, so the timeout still covers the ad load that
        // follows; showAppOpenAd removes it before an ad is shown.
        handler.postDelayed(timeoutRunnable, 7000);

        // SDK Async — لا نبدأ التحميل فورًا، ننتظر SDK نفسه لكن بحد أقصى 3s
        waitForSdkAndLoadAd(app, System.currentTimeMillis());
    } // END onCreate

    // ==========================
    // CLEANUP
    // ==========================
    @Override
    public final void onDestroy() {

        super.onDestroy();

        // A null token removes every pending runnable, stopping both the SDK polling and the
        // timeout once the activity is gone.
        handler.removeCallbacksAndMessages(null);

        timeoutRunnable = null;
    }

    // ==========================
    // SAFE NAVIGATION
    // ==========================
    public final synchronized void navigateToMain() {

        // The method is synchronized and checks the flag first, so a second caller returns and
        // MainActivity is started only once.
        if (navigated)
            return;

        navigated = true;

        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        startActivity(new Intent(this, MainActivity.class));

        overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
        );

        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    // ==========================
    // SHOW ADS
    // ==========================
    public final void showAppOpenAd(AppOpenAdManager manager) {

        if (navigated)
            return;

        // The timeout is removed before showing so a long ad is not cut off; from here the flow
        // continues only through the ShowCallback.
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        Log.d("SplashScreen", "🎯 Showing App Open Ad - Waiting for dismissal");

        ShowCallback showCallbackListener = new ShowCallback(this, (byte) 3);

        // Manual show only while ads are enabled, no ad is on screen and the activity is alive
        if (AppOpenAdManager.isAdsEnabled() && !manager.isShowingAd && !AppOpenAdManager.isFullScreenAdShowing
                && !isFinishing() && !isDestroyed()) {
            if (!manager.isFrequencyAllowed()) {
                Log.d("AppOpenAdManager", "⏳ Frequency cooldown active → skip manual show");
                showCallbackListener.onComplete();
                return;
            }
            if (!manager.isAdAvailable()) {
                Log.d("AppOpenAdManager", "📭 Manual show: no ad available → complete");
                showCallbackListener.onComplete();
                return;
            }
            Log.d("AppOpenAdManager", "🎯 Manual show on: " + getClass().getSimpleName());
            manager.showAd(this, showCallbackListener);
            return;
        }

        // Nothing can be shown: continue the flow
        showCallbackListener.onComplete();

    } // END showAppOpenAd

    // SDK Async - الاستماع لحدث جاهزية الـ SDK
    public final void waitForSdkAndLoadAd(final MyApp app, final long startTime) {

        // Stops polling once any other path has already navigated.
        if (navigated) return;

        // 1. الاستماع لحدث جاهزية الـ SDK
        if (!app.sdkReady) {
            long elapsed = System.currentTimeMillis() - startTime;

            // شرط 3 ثواني
            if (elapsed >= 3000) {
                Log.d("SplashScreen", "⚠️ SDK not ready after " + elapsed + "ms → skip");
                navigateToMain();
                return;
            }

            // فحص مرة أخرى بعد 100ms
            handler.postDelayed(new SdkWaitRunnable(this, app, startTime, (byte) 0), 100);
            return;
        }

        Log.d("SplashScreen", "✅ SDK ready → proceed");

        AppOpenAdManager appOpenAdManager = app.appOpenAdManager;

        // 1. Global Check for Ad Availability Policy
        if (!AppOpenAdManager.isAdsEnabled() || !appOpenAdManager.isFrequencyAllowed()) {
            Log.d("SplashScreen", "⏳ Cooldown active or ads disabled → go to main");
            navigateToMain();
            return;
        }

        // 2. Handle Ad Loading or Ready State
        if (appOpenAdManager.isAdAvailable()) {
            // Note:- app open ad open manual
            Log.d("SplashScreen", "Ad already in memory → show now");
            showAppOpenAd(appOpenAdManager);
        } else {
            // 3. القيام بتحميل الإعلان وإعداد معالجة النتائج
            Log.d("SplashScreen", "Requesting ad...");

            AdLoadState loadListener = new AdLoadState(this, appOpenAdManager, false);

            if (!appOpenAdManager.isAdAvailable()) {
                // When a load is already running, the new listener replaces pendingLoadListener
                // instead of starting a second request.
                if (appOpenAdManager.isLoadingAd) {
                    Log.d("AppOpenAdManager", "⏳ Load in progress → attach listener");
                    appOpenAdManager.pendingLoadListener = loadListener;
                    return;
                }
                if (!AppOpenAdManager.isAdsEnabled()) {
                    Log.d("AppOpenAdManager", "⛔ Ads disabled → fail");
                    // Reports failure through the same listener a failed load would use, so both
                    // cases continue the flow the same way.
                    loadListener.onLoadFailed();
                    return;
                }
                if (!appOpenAdManager.isFrequencyAllowed()) {
                    Log.d("AppOpenAdManager", "⏳ Cooldown active → skip load request (no waste)");
                    loadListener.onLoadFailed();
                    return;
                }
                // The listener and the loading flag are set before the request, so a later call
                // sees a load in progress and only attaches its listener.
                appOpenAdManager.pendingLoadListener = loadListener;
                appOpenAdManager.isLoadingAd = true;
                LoadRequestBuilder builder = new LoadRequestBuilder((byte) 1);
                LoadRequest request = new LoadRequest(builder);
                Log.d("AppOpenAdManager", "📡 Sending load request to AdMob...");
                // The load uses the manager's application context rather than this activity, with
                // results going to AdLoadListener.
                AppOpenAdLoader.load(appOpenAdManager.application, AdConfig.appOpenAdUnitId, request,
                        new AdLoadListener(appOpenAdManager));
                return;
            }

            Log.d("AppOpenAdManager", "✅ Ad already available");
            if (!navigated) {
                Log.d("SplashScreen", "⚡ Ad loaded → showing");
                handler.removeCallbacks(timeoutRunnable);
                showAppOpenAd(appOpenAdManager);
            }
        }
    } //END waitForSdkAndLoadAd

} // END CLASS
