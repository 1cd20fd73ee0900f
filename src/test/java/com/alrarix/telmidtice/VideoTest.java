/*
 * Runs MainActivity under Robolectric against a local BackendServer, opens a lesson the way the
 * home list does, and checks the lesson screen's playback, favourite toggle, quality change,
 * share, download gates, coins-screen cooldown and full-screen handoff. start() builds a fresh
 * server and activity for every test, and stop() tears them down. stop() also clears the static
 * PlayerState.sharedPlayer, so one test's player cannot carry into the next. The helpers run the
 * paused main looper after each action, so fragment transactions and posted work have finished
 * before anything is asserted.
 */
package com.alrarix.telmidtice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;
import unnamed.AdConfig;
import unnamed.AddCoinsFragment;
import unnamed.BaseFragment;
import unnamed.FavoritesFragment;
import unnamed.FragmentTransactionHelper;
import unnamed.HomeFragment;
import unnamed.JsEscaper;
import unnamed.PlayerState;
import unnamed.SnackbarPopup;
import unnamed.VideoDetailFragment;

/** The lesson screen opened from the home screen: playing, favourite, share, download and its gates, full screen, back. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    static final String URL = "https://videos.test/lesson1.mp4";
    BackendServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        server = BackendServer.start();
        // The host property is set before the activity is built, so the app's requests during
        // setup go to this test server's random port.
        System.setProperty("telmidtice.host", server.host());
        AdConfig.init(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the value is already stored when setup() below first
        // runs the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("nevo_api", 0).edit().putString("nevo_api", "Level 1").commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
        // The field is static and outlives the closed activity; without this reset the next test
        // would start with the previous test's player.
        PlayerState.sharedPlayer = null;
    }

    void idle() {
        // Runs only the tasks that are due now; work delayed into the future needs idleFor, as the
        // cooldown and shared-player tests use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    BaseFragment top() {
        return activity.fragmentManager().findFragmentById(R.id.fragment_containerframe);
    }

    /** Opens a lesson the way the home list does. */
    VideoDetailFragment lesson() {
        ((HomeFragment) top()).openLessonFragment("lesson-1", URL, "Lesson 1", "1");
        // openLessonFragment only commits a transaction; idling executes it, so top() returns the
        // new lesson and not the home fragment.
        idle();
        return (VideoDetailFragment) top();
    }

    void click(VideoDetailFragment lesson, int id) {
        lesson.view.findViewById(id).performClick();
        idle();
    }

    void balance(int coins) {
        // Written with commit() so the lesson reads this balance when the download button is
        // clicked.
        activity.getSharedPreferences(JsEscaper.PREFS, 0).edit().putInt(JsEscaper.BALANCE, coins).commit();
    }

    @Test
    public void lessonFromHomePlaysItsUrlAndBackReturnsHome() {
        VideoDetailFragment lesson = lesson();
        assertEquals(URL, shadowOf(lesson.videoView).getVideoURIString());
        assertEquals(View.GONE, lesson.fullscreenButton.getVisibility());
        assertEquals("Lesson 1", activity.toolbar.getTitle().toString());
        click(lesson, R.id.back);
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void favouriteTogglesAndTheSnackbarActionListsIt() {
        VideoDetailFragment lesson = lesson();
        click(lesson, R.id.fav);
        // Two clicks toggle the favourite on and then off, which must leave an empty JSON list
        // stored under "urls".
        click(lesson, R.id.fav);
        assertEquals("[]", activity.getSharedPreferences("PREFERENCES_NAME", 0).getString("urls", null));
        // A third click adds the lesson back, so the snackbar below has an entry to show.
        click(lesson, R.id.fav);
        assertEquals(R.drawable.ic_favorite_1, shadowOf(lesson.favoriteImage.getDrawable()).getCreatedFromResId());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The snackbar is taken to be the last view added to the content frame; its first child's
        // second child is the action that gets clicked.
        ViewGroup snackbar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((ViewGroup) snackbar.getChildAt(0)).getChildAt(1).performClick();
        idle();
        // Clicking the action must both remove the snackbar and open the favourites screen with
        // exactly the one lesson.
        assertNull(snackbar.getParent());
        FavoritesFragment favorites = (FavoritesFragment) top();
        assertEquals(View.GONE, favorites.emptyView.getVisibility());
        assertEquals(1, favorites.favoriteIndices.size());
    }

    @Test
    public void qualityChoiceRecreatesTheScreenWithTheSameLessonAndBackStack() {
        VideoDetailFragment lesson = lesson();
        click(lesson, R.id.hd_btn);
        assertEquals(View.VISIBLE, lesson.qualityLayout.getVisibility());
        click(lesson, R.id.hd360);
        // Picking a quality recreates the activity, so the controller now holds a new instance;
        // reading it again makes top() use the new fragment manager.
        activity = controller.get();
        idle();
        VideoDetailFragment again = (VideoDetailFragment) top();
        assertNotSame(lesson, again);
        assertEquals(URL, shadowOf(again.videoView).getVideoURIString());
        // Back from the recreated lesson reaching home shows the back stack survived the
        // recreation.
        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void shareSendsTheLessonTitle() {
        VideoDetailFragment lesson = lesson();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "share.app";
        info.activityInfo.name = "Share";
        // Without a resolver for ACTION_SEND the package manager finds no share target; this
        // registers one.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
        click(lesson, R.id.partage);
        // The started intent wraps the actual send intent in EXTRA_INTENT, which is unwrapped
        // here.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Lesson 1"));
    }

    @Test
    public void downloadStartsCancelsAndIsMarkedDone() {
        balance(1);
        VideoDetailFragment lesson = lesson();
        // Trace with a balance of 1: the first click enqueues one request and sets the state to
        // "0".
        click(lesson, R.id.download);
        assertEquals("0", lesson.downloadState);
        DownloadManager manager = lesson.downloadManager;
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The second click cancels it, so the state goes to "1" and the manager holds no requests.
        click(lesson, R.id.download);
        assertEquals("1", lesson.downloadState);
        assertEquals(0, shadowOf(manager).getRequestCount());
        // The third click enqueues again, and the broadcast carrying the same downloadId marks the
        // lesson done with the ic_all_true icon.
        click(lesson, R.id.download);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, lesson.downloadId));
        idle();
        assertEquals("1", lesson.downloadState);
        assertEquals(R.drawable.ic_all_true, shadowOf(lesson.downloadImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadIsRefusedWhenOffOrWithoutBalanceWhichOpensTheCoinsScreen() {
        balance(1);
        AdConfig.downloadEnabled = "false";
        VideoDetailFragment lesson = lesson();
        click(lesson, R.id.download);
        // The static flag is reset right after the refused click, so the zero-balance half of this
        // test sees downloads enabled again.
        AdConfig.downloadEnabled = "true";
        assertEquals("1", lesson.downloadState);
        assertEquals(R.drawable.ic_privacy, shadowOf(lesson.downloadImage.getDrawable()).getCreatedFromResId());
        balance(0);
        // With a zero balance the click opens the coins screen and never creates a
        // DownloadManager.
        click(lesson, R.id.download);
        assertTrue(top() instanceof AddCoinsFragment);
        assertNull(lesson.downloadManager);
    }

    @Test
    public void watchingAnAdOnTheCoinsScreenGrantsNothingAndStartsTheCooldown() {
        VideoDetailFragment lesson = lesson();
        click(lesson, R.id.download);
        AddCoinsFragment coins = (AddCoinsFragment) top();
        coins.watchButton.performClick();
        idle();
        // No balance was written, and watching must leave it at 0 while still disabling the button
        // and starting a countdown.
        assertEquals(0, JsEscaper.getBalance(activity));
        assertFalse(coins.watchButton.isEnabled());
        assertTrue(coins.getRemainingCooldown() > 0);
        coins.watchButton.performClick();
        // A click during the cooldown shows a message with a colon, as a remaining time would
        // show.
        assertTrue(((TextView) coins.view.findViewById(R.id.coins_message)).getText().toString().contains(":"));
        // Advancing the looper clock one second past COOLDOWN_MS runs the delayed task that
        // enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AddCoinsFragment.COOLDOWN_MS + 1000));
        assertTrue(coins.watchButton.isEnabled());
        coins.view.findViewById(R.id.coins_back).performClick();
        idle();
        // Back returns the same lesson instance, not a rebuilt one.
        assertSame(lesson, top());
    }

    @Test
    public void sharedPlayerLessonGoesFullScreenAndBack() {
        // Built with its arguments directly instead of through home, so the "chose_luctur" value
        // can be set to "stream".
        VideoDetailFragment lesson = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", URL);
        bundle.putString("id_dow", "dl-1");
        bundle.putString("title", "Lesson 1");
        bundle.putString("chose_luctur", "stream");
        lesson.setArguments(bundle);
        FragmentTransactionHelper transaction = new FragmentTransactionHelper(activity.fragmentManager());
        transaction.replace(lesson);
        transaction.addToBackStack();
        transaction.commit(false);
        // Advances the clock 600 ms so that tasks the transaction posted with a delay also run
        // before the player is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertSame(PlayerState.sharedPlayer, lesson.playerView.player);
        assertEquals(URL, PlayerState.sharedPlayer.items.get(0).localConfiguration.uri.toString());
        assertTrue(PlayerState.sharedPlayer.getPlayWhenReady());
        assertEquals(View.GONE, lesson.loadingBar.getVisibility());
        click(lesson, R.id.full);
        // Going full screen detaches the shared player from the lesson's view, so only one view
        // holds it at a time.
        assertNull(lesson.playerView.player);
        // Pausing the lesson's activity mirrors what happens when the full-screen activity starts
        // on top of it.
        controller.pause();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<FullScreenVideoActivity> full = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
        assertSame(PlayerState.sharedPlayer, full.get().playerView.player);
        WindowInsetsController bars = full.get().getWindow().getInsetsController();
        // A result of 0 means none of the system bars are requested visible while full screen.
        assertEquals(0, bars.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        full.get().closeButton.performClick();
        assertTrue(full.get().isFinishing());
        full.pause().stop().destroy();
        // Destroying the full-screen activity releases the player from its view and requests the
        // system bars again.
        assertNull(full.get().playerView.player);
        assertEquals(WindowInsets.Type.systemBars(), bars.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        // Resuming the lesson's activity must reattach the same shared player to the lesson's
        // view.
        controller.resume();
        assertSame(PlayerState.sharedPlayer, lesson.playerView.player);
    }
}
