/*
 * Checks the background downloads MainActivity starts: the config JSON, including a gzip-encoded
 * response, and the chat HTML, with their stored stamps and failure states. start() builds the
 * activity, keeps its controller for closing, and waits until every WorkInfoSource in the
 * WorkScheduler singleton reports finished. After that wait, files, preferences and the progress
 * label hold their final values. Tests that switch AdConfig.host to another server put it back
 * after the work is done. The backend runs once for the class and is stopped at the end.
 */
package com.alrarix.telmidtice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import unnamed.AdConfig;
import unnamed.WorkInfo;
import unnamed.WorkInfoSource;
import unnamed.WorkScheduler;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    static BackendServer server;
    /**
     * Every activity a test starts, so close() can shut them all down, including the second start
     * in some tests.
     */
    final ArrayList<ActivityController<MainActivity>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start();
        System.setProperty("telmidtice.host", server.host());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @After
    public void close() {
        for (ActivityController<MainActivity> controller : started) controller.close();
        // refusedKeyShowsFailure sets a wrong key, and the other tests need the default one.
        AdConfig.appKey = "telmidtice";
    }

    MainActivity start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        // The downloads are queued while the activity is set up, so the test waits for them before
        // reading results.
        waitFor(this::allWorkFinished);
        return controller.get();
    }

    boolean allWorkFinished() {
        for (WorkInfoSource source : WorkScheduler.getInstance(RuntimeEnvironment.getApplication()).sources.values()) {
            // A source with no value yet is not counted as unfinished; only a present, unfinished
            // value keeps the wait going.
            if (source.value != null && !source.value.isFinished()) return false;
        }
        return true;
    }

    /**
     * Up to 400 polls of 25 ms, about 10 seconds; unlike an assertion it just returns, and callers
     * check the outcome themselves.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle so callbacks posted by the last finished work are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        // The preference file holding the config and chat stamps and the last config response.
        return RuntimeEnvironment.getApplication().getSharedPreferences("verssin_json", 0);
    }

    static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewProgress)).getText().toString();
    }

    @Test
    public void configDownloadWritesDataFileStoresStampAndIsReadBack() throws Exception {
        // Both static fields are reset so the test shows that the download itself loads the config
        // and sets the header text.
        AdConfig.configLoaded = false;
        AdConfig.headerHtml = "";
        MainActivity activity = start();
        assertEquals("100%", label(activity));
        assertTrue(AdConfig.dataFile.exists());
        // The stamp comes from the response; the gzip test shows the meta value
        // save_this_timestamp ending up under this key.
        assertEquals(1765000000L, prefs().getLong("last_update_timestamp", 0));
        assertTrue(AdConfig.configLoaded);
        assertEquals("<b>مرحبا بكم</b>", AdConfig.headerHtml);
    }

    @Test
    public void configUpToDateLeavesDataFileAlone() throws Exception {
        // Seeding the backend's current stamp makes the reply say no update is needed.
        prefs().edit().putLong("last_update_timestamp", 1765000000L).commit();
        MainActivity activity = start();
        assertEquals("100%", label(activity));
        // With no update the data file is not written, yet the raw reply is still kept under
        // latest_data.
        assertFalse(AdConfig.dataFile.exists());
        assertTrue(prefs().getString("latest_data", "").contains("\"update_needed\":false"));
    }

    @Test
    public void gzipConfigResponseIsUnpacked() throws Exception {
        MainActivity activity = start();
        // Port 0 lets the system pick a free port, read back below to build the host.
        HttpServer gzipServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gzipServer.createContext("/", exchange -> {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
                // The smallest reply that counts as an update: update_needed true, empty data and
                // stamp 5.
                out.write("{\"update_needed\":true,\"data\":{},\"meta\":{\"save_this_timestamp\":5}}".getBytes("UTF-8"));
            }
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            // The declared length is the packed size, and the gzip header tells the client to
            // unpack the body before parsing.
            exchange.sendResponseHeaders(200, packed.size());
            exchange.getResponseBody().write(packed.toByteArray());
            exchange.close();
        });
        gzipServer.start();
        // Only the config and chat downloads are sent here; the host is put back once the work has
        // finished.
        AdConfig.host = "http://127.0.0.1:" + gzipServer.getAddress().getPort();
        activity.startJsonDownload();
        waitFor(this::allWorkFinished);
        AdConfig.host = server.host();
        gzipServer.stop(0);
        assertEquals("100%", label(activity));
        // Stamp 5 can only be stored if the gzipped body was unpacked and parsed.
        assertEquals(5L, prefs().getLong("last_update_timestamp", 0));
    }

    @Test
    public void refusedKeyShowsFailure() throws Exception {
        // The backend refuses this key, so the label shows the failure text and no data file is
        // written.
        AdConfig.appKey = "wrong";
        MainActivity activity = start();
        assertEquals("فشل التحميل", label(activity));
        assertFalse(AdConfig.dataFile.exists());
    }

    @Test
    public void chatSavedOnceWhileLastModifiedUnchanged() throws Exception {
        MainActivity activity = start();
        File chat = new File(activity.getFilesDir(), "chat.html");
        // The saved file matches the backend's chat_html value, compared after trimming
        // whitespace.
        assertEquals(server.data.get("chat_html").getAsString().trim(), new String(Files.readAllBytes(chat.toPath()), "UTF-8").trim());
        // The chat stamp is stored in milliseconds: 1765000000000 is the config stamp 1765000000
        // with three more digits.
        assertEquals(1765000000000L, prefs().getLong("last_update_timestamp_chat", 0));
        // Deleting the file and downloading again shows the unchanged last-modified stamp stops a
        // rewrite, since the file stays absent.
        assertTrue(chat.delete());
        activity.startChatDownload();
        waitFor(this::allWorkFinished);
        assertFalse(chat.exists());
    }

    @Test
    public void chatDownloadFromDeadServerFails() throws Exception {
        MainActivity activity = start();
        assertEquals(0, failedWork());
        // Starting and then stopping a server gives a host on which nothing listens.
        BackendServer dead = BackendServer.start();
        dead.stop();
        AdConfig.host = dead.host();
        activity.startChatDownload();
        waitFor(this::allWorkFinished);
        AdConfig.host = server.host();
        // The first start left no failures, so exactly one failure is the chat download to the
        // dead host.
        assertEquals(1, failedWork());
    }

    int failedWork() {
        int failed = 0;
        for (WorkInfoSource source : WorkScheduler.getInstance(RuntimeEnvironment.getApplication()).sources.values()) {
            // Counts sources whose latest state is FAILED; sources without a value are skipped.
            if (source.value != null && source.value.state == WorkInfo.State.FAILED) failed++;
        }
        return failed;
    }
}
