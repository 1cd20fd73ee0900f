/*
 * Drives the bars through the insets helper's view and its system-UI flag bits, changing only the
 * bits it owns.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** System bars through the view's system-UI flags (before Android 11). */
public class StatusBarControllerLegacy extends StatusBarController {
    /**
     * Fullscreen hides the status bar and hide-navigation hides the navigation bar, so one mask
     * covers both bars.
     */
    public static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public StatusBarControllerLegacy(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }

    @Override
    public void hideSystemBars() {
        View view = insetsHelper.view;
        // The OR keeps any other flags already set on the view.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | HIDE_FLAGS);
    }

    @Override
    public void showSystemBars() {
        View view = insetsHelper.view;
        // Clearing IMMERSIVE_STICKY as well means that showing also undoes applyImmersiveBehavior.
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~(HIDE_FLAGS | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    @Override
    public void applyImmersiveBehavior() {
        View view = insetsHelper.view;
        // With the sticky flag, bars shown by a swipe hide again by themselves.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
