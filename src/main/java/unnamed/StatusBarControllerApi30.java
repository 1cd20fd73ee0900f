/*
 * Hides and shows the status and navigation bars together through the window's
 * WindowInsetsController, which needs API 30.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/** System bars through the window's insets controller (Android 11 and later). */
public class StatusBarControllerApi30 extends StatusBarController {
    public StatusBarControllerApi30(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }

    @Override
    public void hideSystemBars() {
        window.getInsetsController().hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void showSystemBars() {
        window.getInsetsController().show(WindowInsets.Type.systemBars());
    }

    @Override
    public void applyImmersiveBehavior() {
        // The bars come back as a translucent overlay on a swipe and hide again by themselves,
        // without the layout changing.
        window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
