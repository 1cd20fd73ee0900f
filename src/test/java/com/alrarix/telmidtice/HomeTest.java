/*
 * Drives MainActivity under Robolectric against a local backend to check the home, level picker,
 * lesson, download, favourites and saved-files screens end to end. Each test seeds its state
 * before starting the activity: saved level preferences, a config data file, a coin balance or
 * static AdConfig fields. It then steps the main looper with idle(), or polls with waitFor() until
 * network loads from background threads have filled the views. Views are read and clicked through
 * fields the fragments expose. After each navigation the current screen is looked up as the
 * fragment in the container frame.
 */
package com.alrarix.telmidtice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.AddCoinsFragment;
import unnamed.AdConfig;
import unnamed.BaseFragment;
import unnamed.FavoritesFragment;
import unnamed.FilesFragment;
import unnamed.HomeFragment;
import unnamed.LevelPickerFragment;
import unnamed.VideoDetailFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One backend serves the whole class; it is started once in startBackend and its host is
     * reused by every test.
     */
    static BackendServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start();
        // Set before any activity is built, so the host is in place when the app first reads it.
        System.setProperty("telmidtice.host", server.host());
    }

    @Before
    public void config() {
        // Reapplied before every test because some tests point baseUrl at a missing path or turn
        // downloads off partway through; both flags are strings, not booleans.
        AdConfig.baseUrl = server.host();
        AdConfig.gateEnabled = "true";
        AdConfig.downloadEnabled = "true";
    }

    @After
    public void close() {
        // controller is only set by start(), so a test that throws before starting leaves it null.
        if (controller != null) controller.close();
        // configSaved and the gate test set appKey to "refused", and the other tests rely on the
        // default key, so it is put back after every test.
        AdConfig.appKey = "telmidtice";
    }

    static void idle() {
        // Robolectric's main looper runs posted tasks only when idled, so UI updates and fragment
        // transactions wait for this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 seconds in all, idling the looper between
     * sleeps so results posted from worker threads get delivered; the final assertTrue fails the
     * test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        idle();
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void start() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so its first
        // screen is already attached.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    BaseFragment shown() {
        // The fragment currently in the content container; tests cast it to the screen they
        // expect.
        return activity.fragmentManager().findFragmentById(R.id.fragment_containerframe);
    }

    static ViewGroup list(BaseFragment fragment, int id) {
        return fragment.view.findViewById(id);
    }

    static String text(View row, int id) {
        // An id of 0 means the row is itself the TextView, as with the subject chips in
        // horizontalRecyclerView.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    static int icon(View row) {
        // Gives the resource id the download icon's drawable was created from, so the icon state
        // can be compared with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.download)).getDrawable()).getCreatedFromResId();
    }

    static void click(View view) {
        // Idling after the click lets the click's transaction or posted update run before the next
        // assertion.
        view.performClick();
        idle();
    }

    /** What the level picker saves for the first level (7, no tracks). */
    static void levelSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // Each entry is preference file, key, value; the level code "7" is the one the lesson URLs
        // in later tests are built from.
        String[][] prefs = {{"nevo", "nevo_list", "7"}, {"nevo_name", "nevo_list", "التعليم الإعدادي"},
                {"nevo_item", "nevo_list", "college"}, {"nevo_api", "nevo_api", "الأولى إعدادي"}};
        // commit() writes synchronously, so the level is stored before the activity starts and
        // reads it.
        for (String[] p : prefs) context.getSharedPreferences(p[0], 0).edit().putString(p[1], p[2]).commit();
    }

    /** A saved config file; the config download is refused so the config stays as the test sets it. */
    static void configSaved() throws Exception {
        AdConfig.appKey = "refused";
        // An empty JSON object is enough content; the gate test writes the same bytes to let
        // subjects load.
        Files.write(AdConfig.dataFile.toPath(), "{}".getBytes());
    }

    /** Home of the saved level with the first subject's lessons listed. */
    HomeFragment homeWithLessons() throws Exception {
        levelSaved();
        configSaved();
        start();
        HomeFragment home = (HomeFragment) shown();
        // The saved level is expected to show exactly two subjects.
        waitFor(() -> home.horizontalRecyclerView.getChildCount() == 2);
        // The first subject's lessons are loaded by clicking it, and the returned home already has
        // them listed.
        click(home.horizontalRecyclerView.getChildAt(0));
        waitFor(() -> home.recyclerView.getChildCount() > 0);
        return home;
    }

    @Test
    public void freshInstallPicksLevelAndTrackThenShowsThatTracksSubjectsAndLessons() throws Exception {
        configSaved();
        // Set before start so the banner slot is laid out and its height can be checked below.
        AdConfig.bannerNetwork = "admob";
        start();
        LevelPickerFragment picker = (LevelPickerFragment) shown();
        ViewGroup levels = list(picker, R.id.levelList);
        // Six levels are listed; index 5 is the last one, which leads on to track selection.
        assertEquals(6, levels.getChildCount());
        click(levels.getChildAt(5));
        assertEquals("الثانية باكالوريا", picker.toolbar.getSubtitle().toString());
        // Confirming a level that has tracks keeps the picker open and switches it to the track
        // list instead of going home.
        click(picker.view.findViewById(R.id.confirm));
        assertEquals("اختيار المسلك", picker.toolbar.getTitle().toString());
        assertEquals(4, picker.trackList.getChildCount());
        // Third of the four tracks; its name is joined to the level name with " - " in the home
        // title below.
        click(picker.trackList.getChildAt(2));
        click(picker.view.findViewById(R.id.confirm));
        HomeFragment home = (HomeFragment) shown();
        assertEquals("الثانية باكالوريا - علوم رياضية", activity.toolbar.getTitle().toString());
        idle();
        // The banner is 50 dp converted to pixels and rounded, e.g. 50 px at density 1.0 and 100
        // px at density 2.0.
        int bannerHeight = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        assertEquals(bannerHeight, MainActivity.adLayout.getHeight());
        // The content container keeps more height than the banner, so the banner does not take the
        // whole screen.
        assertTrue(activity.findViewById(R.id.fragment_containerframe).getHeight() > bannerHeight);
        waitFor(() -> home.horizontalRecyclerView.getChildCount() == 2);
        assertEquals("الرياضيات", text(home.horizontalRecyclerView.getChildAt(0), 0));
        // The second subject of this track has its own lessons, two of them.
        click(home.horizontalRecyclerView.getChildAt(1));
        waitFor(() -> home.recyclerView.getChildCount() == 2);
        assertEquals("التيار الكهربائي", text(home.recyclerView.getChildAt(0), R.id.lesson_title));
    }

    @Test
    public void levelWithoutTracksGoesHomeAndARevisitedSubjectComesFromTheCache() throws Exception {
        configSaved();
        start();
        LevelPickerFragment picker = (LevelPickerFragment) shown();
        click(list(picker, R.id.levelList).getChildAt(0));
        click(picker.view.findViewById(R.id.confirm));
        HomeFragment home = (HomeFragment) shown();
        waitFor(() -> home.horizontalRecyclerView.getChildCount() == 2);
        click(home.horizontalRecyclerView.getChildAt(0));
        waitFor(() -> home.recyclerView.getChildCount() == 2);
        // From here any new request fails, because the base URL now points at a missing path.
        AdConfig.baseUrl = server.host() + "/gone";
        // No waitFor: lessons appear at once for a subject already loaded, which shows they come
        // from the cache and not the network.
        click(home.horizontalRecyclerView.getChildAt(0));
        assertEquals(View.VISIBLE, home.recyclerView.getVisibility());
        assertEquals("الدوال الأسية", text(home.recyclerView.getChildAt(0), R.id.lesson_title));
        // The second subject was never loaded, so its request fails, a toast is shown and the
        // lesson list is hidden.
        click(home.horizontalRecyclerView.getChildAt(1));
        waitFor(() -> ShadowToast.showedToast("تعذر الاتصال بالخادم"));
        assertEquals(View.GONE, home.recyclerView.getVisibility());
    }

    @Test
    public void lessonRowOpensTheLessonScreenWithItsBundleAndBackReturnsHome() throws Exception {
        HomeFragment home = homeWithLessons();
        // Kept to check that going back reuses the same view instead of inflating a new one.
        View homeView = home.rootView;
        click(home.recyclerView.getChildAt(1));
        VideoDetailFragment lesson = (VideoDetailFragment) shown();
        // Both the play and download ids are the lesson's media URL on the backend host; id_lesson
        // "2" matches the second row.
        assertEquals(server.host() + "/media/math7-2.mp4", lesson.arguments.getString("id"));
        assertEquals(server.host() + "/media/math7-2.mp4", lesson.arguments.getString("id_dow"));
        assertEquals("النهايات", lesson.arguments.getString("title"));
        assertEquals("2", lesson.arguments.getString("id_lesson"));
        assertEquals("vemio", lesson.arguments.getString("chose_luctur"));
        activity.onBackPressed();
        idle();
        assertSame(home, shown());
        assertSame(homeView, home.view);
    }

    @Test
    public void listDownloadStartsCancelsAndIsMarkedDoneOnCompletion() throws Exception {
        HomeFragment home = homeWithLessons();
        // One coin is enough for the download to be allowed rather than sending the user to the
        // coins screen.
        activity.getSharedPreferences("coins", 0).edit().putInt("balance", 1).commit();
        View row = home.recyclerView.getChildAt(0);
        String url = server.host() + "/media/math7-1.mp4";
        click(row.findViewById(R.id.download));
        // downloadIdsByUrl keys the DownloadManager id by media URL; the entry exists only while
        // the download runs.
        long id = (Long) home.downloadIdsByUrl.get(url);
        // Robolectric's DownloadManager shadow records the enqueued request, so its URI can be
        // read back by id.
        assertEquals(url, shadowOf(shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id)).getUri().toString());
        assertEquals(R.drawable.ic_close, icon(row));
        // A second click on a running download cancels it: the map entry goes and the icon returns
        // to download.
        click(row.findViewById(R.id.download));
        assertFalse(home.downloadIdsByUrl.containsKey(url));
        assertEquals(R.drawable.ic_download, icon(row));
        // The third click enqueues anew, so the completion broadcast below must carry the new id
        // read from the map.
        click(row.findViewById(R.id.download));
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) (Long) home.downloadIdsByUrl.get(url)));
        idle();
        // On completion the row is marked done and the URL leaves the map, which is then empty.
        assertEquals(R.drawable.ic_all_true, icon(row));
        assertTrue(home.downloadIdsByUrl.isEmpty());
    }

    @Test
    public void listDownloadIsRefusedWhileDownloadsAreDisabled() throws Exception {
        HomeFragment home = homeWithLessons();
        activity.getSharedPreferences("coins", 0).edit().putInt("balance", 1).commit();
        // Turned off after home has loaded; the click is refused despite the coin, and the row
        // shows the privacy icon.
        AdConfig.downloadEnabled = "false";
        View row = home.recyclerView.getChildAt(0);
        click(row.findViewById(R.id.download));
        assertTrue(home.downloadIdsByUrl.isEmpty());
        assertEquals(R.drawable.ic_privacy, icon(row));
    }

    @Test
    public void listDownloadWithNoCoinsOpensTheCoinsScreen() throws Exception {
        HomeFragment home = homeWithLessons();
        // No balance was set, so the coin count is the default and the click opens the coins
        // screen without starting a download.
        click(home.recyclerView.getChildAt(0).findViewById(R.id.download));
        assertTrue(shown() instanceof AddCoinsFragment);
        assertTrue(home.downloadIdsByUrl.isEmpty());
        // Back from the coins screen returns to the same home instance.
        activity.onBackPressed();
        idle();
        assertSame(home, shown());
    }

    @Test
    public void essentialFilesGateHoldsSubjectsBackUntilTheConfigIsThere() throws Exception {
        levelSaved();
        // A refused key with no data file leaves the config missing, so start shows the
        // essential-files dialog.
        AdConfig.appKey = "refused";
        start();
        HomeFragment home = (HomeFragment) shown();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("تحميل الملفات الأساسية", shadowOf(gate).getTitle().toString());
        // Written before the retry so the positive button finds the config and lets the subjects
        // load.
        Files.write(AdConfig.dataFile.toPath(), "{}".getBytes());
        click(gate.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> home.horizontalRecyclerView.getChildCount() == 2);
    }

    @Test
    public void failedSubjectLoadOffersARetryOfTheSameRequest() throws Exception {
        levelSaved();
        configSaved();
        // Set before start so the first subject request fails and the error dialog appears.
        AdConfig.baseUrl = server.host() + "/gone";
        start();
        HomeFragment home = (HomeFragment) shown();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "تعذر الاتصال بالخادم".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The progress bar is hidden once the request has failed.
        assertEquals(View.GONE, home.progressBar.getVisibility());
        // Restored before the retry, so the repeated request reaches the working host and loads
        // two subjects.
        AdConfig.baseUrl = server.host();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> home.horizontalRecyclerView.getChildCount() == 2);
    }

    @Test
    public void favouritesAreListedAndOneIsRemovedAfterConfirmation() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", 0).edit()
                .putString("title_fav", "[\"أ\",\"ب\"]").putString("urls", "[\"u1\",\"u2\"]").commit();
        start();
        // Calls the navigation handler directly, as a drawer selection would.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_favorites));
        idle();
        FavoritesFragment favourites = (FavoritesFragment) shown();
        click(favourites.recyclerView.getChildAt(0).findViewById(R.id.row_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Deleting the first favourite removes the same index from both arrays, keeping them
        // aligned.
        assertEquals("[\"ب\"]", activity.getSharedPreferences("PREFERENCES_NAME", 0).getString("title_fav", ""));
        assertEquals("[\"u2\"]", activity.getSharedPreferences("PREFERENCES_NAME", 0).getString("urls", ""));
        assertEquals(1, favourites.recyclerView.getChildCount());
        assertEquals("ب", text(favourites.recyclerView.getChildAt(0), R.id.row_title));
    }

    @Test
    public void savedFilesAreListedAndOneIsDeletedAfterConfirmation() throws Exception {
        // Files are placed in the public Downloads subfolder the files screen lists.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Telmid_tice");
        folder.mkdirs();
        Files.write(new File(folder, "a.mp4").toPath(), new byte[10]);
        Files.write(new File(folder, "b.mp4").toPath(), new byte[10]);
        start();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_files));
        idle();
        FilesFragment files = (FilesFragment) shown();
        assertEquals(2, files.recyclerView.getChildCount());
        // Row 0 is expected to be a.mp4; the deletion is only carried out after the dialog's
        // confirm button.
        click(files.recyclerView.getChildAt(0).findViewById(R.id.row_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertFalse(new File(folder, "a.mp4").exists());
        assertEquals(1, files.recyclerView.getChildCount());
        assertEquals("b.mp4", text(files.recyclerView.getChildAt(0), R.id.row_title));
    }
}
