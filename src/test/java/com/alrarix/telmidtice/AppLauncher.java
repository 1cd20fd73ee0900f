/*
 * Walks the app from its launch intent through each activity it starts, up to nine screens, saving
 * a PNG of the decor view and its visible texts for each one. main runs the single test through
 * JUnitCore so the class can be started as a program, and the backend is started once in
 * @BeforeClass before any activity exists.
 */
package com.alrarix.telmidtice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start command: runs the app under Robolectric as a device would, with the backend
 * stand-in as its server, from the launcher activity through the splash to the main screen,
 * and writes a screenshot and the visible texts of each screen into target/shots (-Dshots=DIR).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        // Each failure's stack trace goes to stderr; the exit code is 0 only when the run passed.
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("telmidtice.host", BackendServer.start().host());
    }

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("shots", "target/shots"));
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is found through the package manager and its class is loaded by
        // name.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        save(screen, new File(dir, "1-" + screen.getClass().getSimpleName()));
        // Screens are numbered 2 to 9 after the first, so at most eight more are saved.
        for (int i = 2; i < 10; i++) {
            Intent next = null;
            // Polls up to 80 steps of 100 ms of looper time, about 8 s, for the next activity the
            // current screen starts.
            for (int waited = 0; waited < 80 && next == null; waited++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(screen).getNextStartedActivity();
            }
            // An intent with no component, such as an implicit view intent, ends the walk, since
            // no screen can be built from it.
            if (next == null || next.getComponent() == null) break;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // 100 real sleeps of 50 ms, about 5 s, give background threads time to post results,
            // and each idle then delivers them.
            for (int waited = 0; waited < 100; waited++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            save(screen, new File(dir, i + "-" + screen.getClass().getSimpleName()));
        }
    }

    static void save(Activity activity, File base) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(base + ".png")) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.writeString(new File(base + ".txt").toPath(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + " -> " + base + ".png, .txt");
    }

    /**
     * Depth-first, skipping any view that is not shown along with its subtree, and writing one
     * line per non-empty TextView, including subclasses such as buttons.
     */
    static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
