/*
 * Drives MainActivity under Robolectric against a local BackendServer, writing the ad config the
 * app reads before each start. Each test then inspects MainActivity.adLayout: the order in which
 * CPA images rotate, the offer a click opens, the banner class each network setting yields after
 * the confirm click, and an empty area when ads are off.
 */
package com.alrarix.telmidtice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.AdConfig;
import unnamed.ImageRequestBuilder;

/** The main screen's ad area: the banner of each configured network, the CPA rotation and click. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    BackendServer server;
    String[] images, offers;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // Set before any config or start, so the app under test is pointed at this server.
        System.setProperty("telmidtice.host", server.host());
        images = new String[]{server.host() + "/media/b0.png", server.host() + "/media/b1.png"};
        offers = new String[]{server.host() + "/offer0", server.host() + "/offer1"};
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Writes the app's data file as DownloadWorker_JSON does (with a stamp the server finds current) and reads it in. */
    void config(String bannerNetwork) throws Exception {
        // Ads are enabled unless a test passes its own adsEnabled string.
        config(bannerNetwork, "true");
    }

    void config(String bannerNetwork, String adsEnabled) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject().put("bannerNetwork", bannerNetwork).put("adsEnabled", adsEnabled)
                .put("cpaBannerImages", new JSONArray(images)).put("cpaInterstitialUrls", new JSONArray(offers));
        Files.write(AdConfig.dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // commit writes at once, and AdConfig.init runs last, after both the file and this
        // preference are in place.
        app.getSharedPreferences("verssin_json", 0).edit().putLong("last_update_timestamp", Long.MAX_VALUE).commit();
        AdConfig.init(app);
    }

    MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper lets work the activity posted during setup finish before the ad
        // area is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    View banner() {
        // The banner is the last child of the static adLayout.
        return MainActivity.adLayout.getChildAt(MainActivity.adLayout.getChildCount() - 1);
    }

    @Test
    public void cpaBannerShowsTheConfiguredImagesInTurnAcrossStarts() throws Exception {
        config("cpa");
        // With two images the rotation wraps: starts one to three show images 0, 1, 0.
        for (String expected : new String[]{images[0], images[1], images[0]}) {
            start();
            assertEquals(expected, ((ImageRequestBuilder) banner().getTag()).model);
        }
        // A fourth start followed by the confirm click leaves exactly one child, showing
        // images[0].
        start().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivity.adLayout.getChildCount());
        assertEquals(images[0], ((ImageRequestBuilder) banner().getTag()).model);
    }

    @Test
    public void cpaBannerClickOpensItsOffer() throws Exception {
        config("cpa");
        start();
        // The second start shows images[1], and its click must open the offer at the same index.
        MainActivity activity = start();
        banner().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(offers[1], opened.getDataString());
    }

    @Test
    public void levelConfirmLoadsTheBannerOfTheConfiguredNetwork() throws Exception {
        // Config "all" is given three times in a row and yields the first AdView class, then the
        // second, then an ImageView, in turn.
        String[] networks = {"admob", "facebook", "all", "all", "all"};
        Class<?>[] banners = {com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class,
                com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, ImageView.class};
        for (int i = 0; i < networks.length; i++) {
            config(networks[i]);
            MainActivity activity = start();
            activity.findViewById(R.id.confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(networks[i] + " #" + i, banners[i].isInstance(banner()));
        }
    }

    @Test
    public void adsDisabledLeaveTheAdAreaEmpty() throws Exception {
        // adsEnabled is passed as the string "false", not a JSON boolean.
        config("cpa", "false");
        start();
        assertEquals(0, MainActivity.adLayout.getChildCount());
    }
}
