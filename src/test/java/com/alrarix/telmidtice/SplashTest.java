/*
 * Covers the launch path: the launcher activity is the splash, which shows the app-open ad and
 * fades into MainActivity. It also covers ads on returning to the foreground, held back by a
 * quick-return guard, a post-dismiss guard and a daily cooldown. Each test first resets
 * ProcessLifecycle's started count and state, so activities from earlier tests do not count. Ad
 * state is read from app.appOpenAdManager and the app_open_prefs file. Instead of waiting, the
 * guards are passed by moving stored timestamps back.
 */
package com.alrarix.telmidtice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.AdLoadListener;
import unnamed.AppOpenAdManager;
import unnamed.LifecycleState;
import unnamed.LoadedAppOpenAd;
import unnamed.ProcessLifecycle;

/** The start: splash, app-open ad and its gates, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    final ArrayList<ActivityController<?>> started = new ArrayList<>();
    /**
     * The test application; it holds the ad manager and the SDK-ready flag the tests read and set.
     */
    final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("telmidtice.host", BackendServer.start().host());
    }

    /** Each test is a fresh process: no activity of an earlier test counts as started. */
    @Before
    public void freshProcess() {
        ProcessLifecycle.instance.startedCount = 0;
        // Back to CREATED, so the next started activity counts as a fresh move to the foreground.
        ProcessLifecycle.instance.registry.moveTo(LifecycleState.CREATED);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) controller.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity as a device does and lets it run. */
    SplashScreen_Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the splash activity.
        assertEquals(SplashScreen_Activity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashScreen_Activity> controller =
                Robolectric.buildActivity(SplashScreen_Activity.class, launcher).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    SharedPreferences adPrefs() {
        return app.getSharedPreferences("app_open_prefs", 0);
    }

    static void assertWentToMain(SplashScreen_Activity splash) {
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The switch to main uses the fade-in and fade-out animations.
        assertEquals(R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsTheAppOpenAdThenFadesIntoMain() {
        long before = System.currentTimeMillis();
        SplashScreen_Activity splash = launch();
        // Showing the ad records a consumption time no earlier than the launch and clears the ad
        // held by the manager.
        assertTrue(adPrefs().getLong("last_ad_consumed_time", 0) >= before);
        assertNull(app.appOpenAdManager.appOpenAd);
        assertWentToMain(splash);
    }

    @Test
    public void returnToForegroundShowsALoadedAdOnlyAfterTheCooldown() {
        SplashScreen_Activity splash = launch();
        long consumed = adPrefs().getLong("last_ad_consumed_time", 0);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        started.add(main);
        // Closes the splash, the first controller in the list, as the system would once main is
        // up.
        started.remove(0).close();
        idle();
        AppOpenAdManager manager = app.appOpenAdManager;
        // Hands the manager a loaded ad as a later load would.
        new AdLoadListener(manager).onAdLoaded(new LoadedAppOpenAd()); // a later load brings an ad

        // Ten seconds in the background, past the quick-return and post-dismiss guards.
        main.pause().stop();
        // Moving both timestamps back 10 seconds takes the return past both short guards without
        // waiting.
        manager.lastBackgroundTime -= 10_000;
        manager.lastDismissTime -= 10_000;
        main.restart().resume();
        idle();
        // The ad is kept and the consumption time is unchanged, because the cooldown since the
        // splash ad has not run out.
        assertNotNull(manager.appOpenAd);
        assertEquals(consumed, adPrefs().getLong("last_ad_consumed_time", 0));

        // A day later the cooldown is over: the next return shows the ad.
        adPrefs().edit().putLong("last_ad_consumed_time", consumed - 86_400_000L).commit();
        main.pause().stop();
        manager.lastBackgroundTime -= 10_000;
        main.restart().resume();
        idle();
        // This return shows the ad: the manager drops it and records a new consumption time.
        assertNull(manager.appOpenAd);
        assertTrue(adPrefs().getLong("last_ad_consumed_time", 0) >= consumed);
    }

    @Test
    public void adsDisabledInTheConfigSkipTheAppOpenAd() throws Exception {
        // Saved so the finally block can restore the static values that AdConfig.init overwrites
        // from the file written below.
        String flag = AdConfig.enabledFlag;
        boolean loaded = AdConfig.configLoaded;
        try {
            Files.write(AdConfig.dataFile.toPath(), "{\"enabledFlag\":\"false\"}".getBytes(StandardCharsets.UTF_8));
            // Loads the config from the file just written, which turns ads off.
            AdConfig.init(app);
            SplashScreen_Activity splash = launch();
            assertWentToMain(splash);
            assertNull(app.appOpenAdManager.appOpenAd);
            // 0 is the default, so no ad was consumed.
            assertEquals(0, adPrefs().getLong("last_ad_consumed_time", 0));
        } finally {
            AdConfig.enabledFlag = flag;
            AdConfig.configLoaded = loaded;
        }
    }

    @Test
    public void splashMovesOnWithoutAnAdWhenTheSdkNeverGetsReady() {
        // With the SDK never ready, the splash has no ad to show.
        app.sdkReady = false;
        SplashScreen_Activity splash = launch();
        // Nothing is started right after launch; the splash is still waiting.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing looper time by 7 seconds is enough for the splash to give up and go to main
        // without an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertWentToMain(splash);
        assertNull(app.appOpenAdManager.appOpenAd);
        assertEquals(0, adPrefs().getLong("last_ad_consumed_time", 0));
    }
}
