/*
 * Each test starts MainActivity against a local BackendServer, waits for chat.html in the app's
 * files directory, opens a lesson through HomeFragment and taps its chat button to reach a
 * WebViewFragment. The tests check how that fragment loads the saved page or shows its error view,
 * how its WebViewClient routes links and shows progress, and what the JsBridge registered as
 * "Android" does for share, copy, report and voice input. Each step is followed by idling the main
 * looper.
 */
package com.alrarix.telmidtice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import backend.BackendServer;
import unnamed.BaseFragment;
import unnamed.HomeFragment;
import unnamed.JsBridge;
import unnamed.VideoDetailFragment;
import unnamed.WebViewFragment;

/** The chat screen, opened from a lesson on the page that the chat download saved. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * One server for all tests of the class, started before any activity and stopped after the
     * last.
     */
    static BackendServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    VideoDetailFragment lesson;

    /** The server setting is read when the app starts, so the server runs before any test's app. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        System.setProperty("telmidtice.host", server.host());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from reaching a stopped server.
        System.clearProperty("telmidtice.host");
    }

    @Before
    public void chooseLevel() {
        // Written before every test, ahead of openLesson building the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("nevo_api", 0).edit().putString("nevo_api", "Level 1").commit();
    }

    @After
    public void stopActivity() {
        // Every test calls openLesson, so the controller is set and its activity is taken down
        // after each test.
        controller.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, waits for the chat download, opens a lesson as the home screen does. */
    File openLesson() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        File page = new File(activity.getFilesDir(), "chat.html");
        // The page is written off the main thread, so this sleeps for real, up to 200 × 25 ms = 5
        // s, then goes on whether or not the page exists.
        for (int i = 0; i < 200 && !page.exists(); i++) Thread.sleep(25);
        idle();
        ((HomeFragment) top()).openLessonFragment(server.host() + "/media/1.mp4", "1", "درس", "1");
        idle();
        lesson = (VideoDetailFragment) top();
        return page;
    }

    BaseFragment top() {
        return activity.fragmentManager().findFragmentById(R.id.fragment_containerframe);
    }

    WebViewFragment openChat() {
        lesson.chatButton.performClick();
        idle();
        return (WebViewFragment) top();
    }

    @Test
    public void chatButtonOpensTheDownloadedPageAndBackReturnsToTheLesson() throws Exception {
        File page = openLesson();
        assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("Android.shareText"));
        WebViewFragment chat = openChat();
        assertEquals(View.VISIBLE, chat.webView.getVisibility());
        assertEquals(View.GONE, chat.errorLayout.getVisibility());
        // The page is loaded by its absolute file URL, not fetched from the server.
        assertEquals("file://" + page.getAbsolutePath(), shadowOf(chat.webView).getLastLoadedUrl());
        assertTrue(chat.webView.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(chat.webView).getWebViewClient();
        // The test calls the client's callbacks itself: the progress bar shows between page start
        // and finish, and finishing evaluates script that mentions window._prot.
        client.onPageStarted(chat.webView, "file://" + page.getAbsolutePath(), null);
        assertEquals(View.VISIBLE, chat.progressBar.getVisibility());
        client.onPageFinished(chat.webView, "file://" + page.getAbsolutePath());
        assertEquals(View.GONE, chat.progressBar.getVisibility());
        assertTrue(shadowOf(chat.webView).getLastEvaluatedJavascript().contains("window._prot"));
        activity.onBackPressed();
        idle();
        // Back removes the chat and leaves the very same lesson instance on top, still added.
        assertSame(lesson, top());
        assertTrue(lesson.isAdded());
    }

    @Test
    public void missingPageShowsTheErrorView() throws Exception {
        // Deleting the page before the chat opens makes the fragment hide the WebView and show its
        // error layout.
        openLesson().delete();
        WebViewFragment chat = openChat();
        assertEquals(View.GONE, chat.webView.getVisibility());
        assertEquals(View.VISIBLE, chat.errorLayout.getVisibility());
    }

    @Test
    public void pageLinksOpenOutsideAndThePageItselfStays() throws Exception {
        File page = openLesson();
        WebViewFragment chat = openChat();
        // Takes the first http or https href in the saved page.
        Matcher link = Pattern.compile("href=\"(http[^\"]+)\"").matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        assertTrue(link.find());
        WebView view = chat.webView;
        // An outside link returns true and starts an ACTION_VIEW for it; the page's own file URL
        // returns false and stays in the WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link.group(1), opened.getDataString());
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "file://" + page.getAbsolutePath()));
    }

    @Test
    public void bridgeCallsReachTheirShareActions() throws Exception {
        openLesson();
        WebViewFragment chat = openChat();
        JsBridge bridge = (JsBridge) shadowOf(chat.webView).getJavascriptInterface("Android");
        bridge.shareText("سؤال");
        bridge.copyText("جواب");
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the message and ends with an id= suffix holding the app's
        // package name.
        assertTrue(shared.startsWith("سؤال") && shared.endsWith("id=" + activity.getPackageName()));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text starts with the message followed by a blank line.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("جواب\n\n"));
        bridge.reportContent("رسالة مسيئة");
        idle();
        // Reporting shows an alert dialog whose message is the reported text.
        assertEquals("رسالة مسيئة", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void voiceInputAsksForTheMicrophoneThenSendsTheResultToThePage() throws Exception {
        openLesson();
        WebViewFragment chat = openChat();
        JsBridge bridge = (JsBridge) shadowOf(chat.webView).getJavascriptInterface("Android");
        bridge.startVoiceInput("ar");
        idle();
        // No recognizer exists until the microphone permission is granted; the call first requests
        // RECORD_AUDIO.
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is delivered by calling the activity's result callback directly, which then
        // creates the recognizer with the requested language.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("ar", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(0, chat.pendingAction);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(java.util.List.of("it's")));
        shadowOf(recognizer).triggerOnResults(results);
        // The apostrophe in it's is escaped with a backslash, and the call runs only if the page
        // defines onSpeechResult.
        assertEquals("javascript:if(typeof onSpeechResult === 'function') { onSpeechResult('it\\'s'); }",
                shadowOf(chat.webView).getLastEvaluatedJavascript());
    }
}
