/*
 * Fullscreen playback screen that attaches the player held in PlayerState.sharedPlayer to its
 * PlayerView instead of building a new one, so playback continues from that shared player's
 * current state. onCreate lets content draw behind the system bars, hides them with immersive
 * behavior, and forces sensor landscape. onDestroy detaches the view, restores bar insets fitting,
 * shows the bars and requests portrait. Both methods choose a status-bar controller with the same
 * four-way check on the SDK level.
 */
package com.alrarix.telmidtice;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.media3.ui.PlayerView;

import unnamed.BaseActivity;
import unnamed.ClickCallbackListener;
import unnamed.PlayerState;
import unnamed.ExoPlayerImpl;
import unnamed.StatusBarControllerApi26;
import unnamed.StatusBarControllerApi30;
import unnamed.StatusBarControllerApi35;
import unnamed.StatusBarControllerLegacy;
import unnamed.StatusBarController;
import unnamed.WindowInsetsHelper;
import unnamed.WindowUtils;

public class FullScreenVideoActivity extends BaseActivity {

    public PlayerView playerView;

    public ImageButton closeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        delegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fullscreen_video);
        playerView = findViewById(R.id.playerView_fullscreen);
        closeButton = findViewById(R.id.btnClose);

        // Use existing player instance to seamless transition
        ExoPlayerImpl exoPlayer = PlayerState.sharedPlayer;

        // With no shared player the view stays empty and nothing plays, but the window and
        // orientation setup below still runs.
        if (exoPlayer != null) {
            // ربط اللاعب بالمشهد
            if (playerView != null) {
                playerView.setPlayer(exoPlayer);
            }
            // Resumes playback once the player is ready, even if it was paused before this screen
            // opened.
            exoPlayer.setPlayWhenReady(true);
        }

        closeButton.setOnClickListener(new ClickCallbackListener(this, (byte) 5));

        Window window = getWindow();
        // False lets the layout extend under the system bars, matching the hidden bars; onDestroy
        // sets it back to true.
        WindowUtils.setDecorFitsSystemWindows(window, false);
        View decorView = window.getDecorView();

        // Sheet Status Bar
        StatusBarController controller;
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);

        int sdkInt = Build.VERSION.SDK_INT;
        // Checks run from the newest level down, so each device gets the highest variant its level
        // allows; for example, SDK 33 fails the first test and takes the API 30 variant.
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new StatusBarControllerApi35(window, insetsHelper);
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            controller = new StatusBarControllerApi30(window, insetsHelper);
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            controller = new StatusBarControllerApi26(window, insetsHelper);
        } else {
            controller = new StatusBarControllerLegacy(window, insetsHelper);
        }
        controller.hideSystemBars();
        controller.applyImmersiveBehavior();

        // Sensor landscape allows either landscape direction but never portrait while this screen
        // is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (playerView != null) {
            // Only unbinds the view; the shared player itself is not stopped or released here.
            playerView.setPlayer(null);
        }

        Window window = getWindow();
        WindowUtils.setDecorFitsSystemWindows(window, true);
        View decorView = window.getDecorView();

        // Sheet Status Bar
        StatusBarController controller;
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new StatusBarControllerApi35(window, insetsHelper);
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            controller = new StatusBarControllerApi30(window, insetsHelper);
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            controller = new StatusBarControllerApi26(window, insetsHelper);
        } else {
            controller = new StatusBarControllerLegacy(window, insetsHelper);
        }
        controller.showSystemBars();

        // Portrait is requested as the screen is torn down, so the next visible screen is not left
        // in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
