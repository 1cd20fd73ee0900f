/*
 * Application startup that runs AdConfig.init in every process. Only in the main process does it
 * install crash reporting and start Firebase Analytics. There it also turns on and opts in a
 * settings object obtained through AppBootstrap's config, then submits a config fetch whose result
 * goes to ConfigFetchListener. Mobile Ads initialization and the AppOpenAdManager are set up in
 * every process, while ad loading is left to the splash screen.
 */
package com.alrarix.telmidtice;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AdConfig;
import unnamed.AdsInitListener;
import unnamed.AppBootstrap;
import unnamed.AppOpenAdManager;
import unnamed.Config;
import unnamed.ConfigFetchListener;
import unnamed.ConfigFetchTask;
import unnamed.ConfigTask;
import unnamed.CrashReporter;
import unnamed.DeferredResult;
import unnamed.ProcessCheck;
import unnamed.ResultHolder;
import unnamed.SettingsEditor;
import unnamed.SettingsHelper;
import unnamed.TaskHandle;

public class MyApp extends Application {

    public AppOpenAdManager appOpenAdManager;

    // نضيف متغير لنعرف هل الـ SDK جاهز أم لا (Thread Safe)
    public volatile boolean sdkReady = false;


    @Override
    public final void onCreate() {
        super.onCreate();

        // Runs before the process check, so every process has AdConfig ready.
        AdConfig.init(this);
        if (ProcessCheck.isMainProcess(this)) {
            CrashReporter.install(this);
            FirebaseAnalytics.getInstance(this);
            // Any exception in this block is swallowed, so a bootstrap failure neither crashes
            // startup nor skips the ads setup below.
            try {
                AppBootstrap.init(this);
                AppBootstrap.instance.getClass();
                Config config = AppBootstrap.lazyConfig.getValue();
                SettingsEditor settings = (SettingsEditor) ((ResultHolder) ((DeferredResult)
                        config.submit(new ConfigTask(config))).value).provider.get();
                settings.settings.enabled = true;
                // Writes the reset only when the reason is nonzero, avoiding a write when it is
                // already 0.
                if (settings.settings.getRemoteDisabledReason() != 0) {
                    SettingsHelper.putValue(
                            settings.settings,
                            "remoteDisabledReason",
                            0,
                            null,
                            12);
                }
                SettingsHelper.putBoolean(settings.settings, "optedIn", true, 4);

                Config fetchConfig = AppBootstrap.lazyConfig.getValue();
                TaskHandle fetchTask = (TaskHandle) fetchConfig.submit(new ConfigFetchTask(fetchConfig));
                // The listener is attached to the handle returned by submit, keeping the fetch's
                // completion off this thread.
                fetchTask.addListener(new ConfigFetchListener(this));
            } catch (Exception e) {
                // Untuk release , jangan .printStackTrace
            }
        }

        // SDK Async || تهيئة مكتبة إعلانات جوجل
        MobileAds.initialize(
                this,
                new AdsInitListener(this, (byte) 1)
        );

        // ==================== انشاء مانجر الاعلان === يعمل في الجميع الشاشات == لكن يتم تحميل الاعلان في شاشة البداية ==

        appOpenAdManager = new AppOpenAdManager(this);
        Log.d("MyApp", "AppOpenAdManager created — loading delegated to Splash");
    }
}
