/*
 * Exercises MainActivity's shell: the toolbar options menu, the navigation drawer, back handling
 * with the exit dialog, the notification permission prompt and the review counter. Each test
 * starts activities through start(), which records their controllers for closing after the test.
 * saveLevel stores a chosen level first when a test needs the app to open on home. The helpers
 * find the shown fragment, press the toolbar's navigation icon, and return the notification prompt
 * only while it is the latest dialog and showing.
 */
package com.alrarix.telmidtice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import backend.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.BaseFragment;
import unnamed.FavoritesFragment;
import unnamed.FilesFragment;
import unnamed.HomeFragment;
import unnamed.LevelPickerFragment;
import unnamed.DeveloperFragment;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    final ArrayList<ActivityController<MainActivity>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's host is only handed over as a system property; no reference to the server
        // is kept.
        System.setProperty("telmidtice.host", BackendServer.start().host());
    }

    @After
    public void closeActivities() {
        for (ActivityController<MainActivity> controller : started) controller.close();
    }

    MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a chosen level as the level picker does, so the main screen opens on home. */
    static void saveLevel() {
        String[][] prefs = {{"nevo", "nevo_list", "7"}, {"nevo_name", "nevo_list", "التعليم الإعدادي"},
                {"nevo_item", "nevo_list", "college"}, {"nevo_api", "nevo_api", "الأولى إعدادي"}};
        for (String[] pref : prefs) {
            // apply() updates the in-memory preferences at once, so the activity started next
            // already sees the level.
            RuntimeEnvironment.getApplication().getSharedPreferences(pref[0], 0).edit().putString(pref[1], pref[2]).apply();
        }
    }

    static BaseFragment shown(MainActivity activity) {
        return activity.fragmentManager().findFragmentById(R.id.fragment_containerframe);
    }

    /** Clicks the toolbar's navigation (menu) icon. */
    static void clickMenuIcon(MainActivity activity) {
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child of the toolbar; the navigation icon is expected to be
            // such a child.
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
    }

    static AlertDialog notificationPrompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the latest dialog is showing and carries the prompt's title, so
        // tests can assert the prompt is absent.
        return dialog != null && dialog.isShowing() && "إذن الإشعارات".equals(shadowOf(dialog).getTitle().toString()) ? dialog : null;
    }

    @Test
    public void mainScreenHasToolbarMenuAndHome() {
        saveLevel();
        MainActivity activity = start();
        assertFalse(activity.isFinishing());
        // Four options items: help, about developer, about app and terms, each tested below.
        assertEquals(4, activity.toolbar.getMenu().size());
        BaseFragment home = shown(activity);
        assertTrue(home instanceof HomeFragment);
        // Home's view is attached directly to the content container.
        assertSame(activity.findViewById(R.id.fragment_containerframe), home.view.getParent());
    }

    @Test
    public void eachOptionsMenuItemShowsItsAssetText() {
        MainActivity activity = start();
        // Help and about developer show plain message dialogs, checked through their message text.
        activity.toolbar.getMenu().performIdentifierAction(R.id.help, 0);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("طريقة استعمال التطبيق"));
        activity.toolbar.getMenu().performIdentifierAction(R.id.abutmy, 0);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("مطوّر مستقل"));
        // About app and terms show HTML in a WebView inside the dialog, checked through the data
        // passed to loadDataWithBaseURL.
        int[] htmlItems = {R.id.abutapp, R.id.terme};
        String[] htmlTexts = {"تطبيق تعليمي", "لا يطلب التطبيق"};
        for (int i = 0; i < 2; i++) {
            activity.toolbar.getMenu().performIdentifierAction(htmlItems[i], 0);
            WebView webView = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webView);
            assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(htmlTexts[i]));
        }
    }

    @Test
    public void aboutDeveloperMoreOpensDeveloperScreenAndBackReturnsHome() {
        saveLevel();
        MainActivity activity = start();
        activity.toolbar.getMenu().performIdentifierAction(R.id.abutmy, 0);
        // The about-developer dialog's positive button leads to the full developer screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(activity) instanceof DeveloperFragment);
        // The developer screen's first child is a TextView carrying the same text as the dialog.
        assertTrue(((TextView) ((ViewGroup) shown(activity).view).getChildAt(0)).getText().toString().contains("مطوّر مستقل"));
        assertEquals("عن المطوّر", activity.toolbar.getTitle().toString());
        clickMenuIcon(activity);
        assertTrue(DrawerLayout.isDrawerOpen(activity.findViewById(R.id.nav_view)));
        // The first back only closes the drawer; the second pops the developer screen and returns
        // home.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void backClosesOpenDrawerThenOffersExitDialogWhoseButtonsWork() {
        // Set before start; the test expects back to lead to the exit dialog.
        AdConfig.ratingEnabled = false;
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer();
        // With the drawer open, back only closes it and does not yet show the exit dialog.
        activity.onBackPressed();
        assertFalse(DrawerLayout.isDrawerOpen(activity.findViewById(R.id.nav_view)));
        assertFalse(activity.exitDialog.isShowing());
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // Cancel hides the dialog and leaves the activity running.
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.exitDialog.findViewById(R.id.comm).performClick();
        // The comm button starts a chooser; its EXTRA_INTENT is the share intent, whose text holds
        // the store link for the app's package.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.alrarix.telmidtice"));
        // Back reopens the dialog, and exit both hides it and finishes the activity.
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.exit).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreensOnTheBackStack() {
        saveLevel();
        MainActivity activity = start();
        ViewGroup navigation = activity.findViewById(R.id.nav_view);
        Class<?>[] screens = {HomeFragment.class, LevelPickerFragment.class, FavoritesFragment.class, FilesFragment.class};
        // Home and the level picker have no fixed title to check, so their entries are null.
        String[] titles = {null, null, "المفضلة", "الملفات المحفوظة"};
        for (int i = 0; i < screens.length; i++) {
            clickMenuIcon(activity);
            assertTrue(DrawerLayout.isDrawerOpen(navigation));
            // Drawer child i opens screens[i], and each opening adds one back stack entry, so the
            // stack holds i + 1 entries afterwards.
            navigation.getChildAt(i).performClick();
            idle();
            assertFalse(DrawerLayout.isDrawerOpen(navigation));
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(i + 1, activity.fragmentManager().backStack.size());
            if (titles[i] != null) assertEquals(titles[i], activity.toolbar.getTitle().toString());
        }
        clickMenuIcon(activity);
        assertTrue(DrawerLayout.isDrawerOpen(navigation));
        // The first back closes the drawer and the second pops the files screen, leaving
        // favourites shown.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertEquals(FavoritesFragment.class, shown(activity).getClass());
    }

    @Test
    public void refusedNotificationPromptStaysAwayThreeDays() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
        // With the data file present the notification prompt is expected on start.
        AdConfig.dataFile.createNewFile();
        start();
        AlertDialog prompt = notificationPrompt();
        assertNotNull(prompt);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs.getLong("permission_refused_time", 0) > 0);
        // Within the refusal window a new start shows no prompt.
        start();
        assertNull(notificationPrompt());
        // 259200000 ms is 3 × 24 × 3600 × 1000, three days; moving the refusal back that far lets
        // the prompt return.
        prefs.edit().putLong("permission_refused_time", prefs.getLong("permission_refused_time", 0) - 259200000L).apply();
        start();
        assertNotNull(notificationPrompt());
    }

    @Test
    public void acceptedPromptAsksTheSystemAndRemembersItsRefusal() throws Exception {
        AdConfig.dataFile.createNewFile();
        MainActivity activity = start();
        notificationPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        // Accepting the prompt asks the system for the permission without recording a refusal.
        assertEquals(0, activity.getSharedPreferences("app_prefs", 0).getLong("permission_refused_time", 0));
        // -1 is PackageManager.PERMISSION_DENIED; a system denial stores the refusal time.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertTrue(activity.getSharedPreferences("app_prefs", 0).getLong("permission_refused_time", 0) > 0);
    }

    @Test
    public void reviewIsRequestedOnEveryFourthConnectedStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        SharedPreferences review = controller.get().getSharedPreferences("Review", 0);
        for (int count = 1; count <= 3; count++) {
            // Each start adds one to review_user: 1 after setup, then 2 and 3 after the first two
            // restarts.
            assertEquals(count, review.getInt("review_user", 0));
            assertTrue(ShadowLog.getLogsForTag("PlayCore").isEmpty());
            controller.pause().stop().start().resume();
        }
        // The third restart takes the count to 4, which resets it to 0 and logs an in-app review
        // request under the PlayCore tag.
        assertEquals(0, review.getInt("review_user", 0));
        assertTrue(ShadowLog.getLogsForTag("PlayCore").get(0).msg.contains("requestInAppReview"));
    }
}
