package unnamed;

import android.view.Window;

/** Hides and shows a window's system bars; one implementation per Android version range. */
public abstract class StatusBarController {
    public final Window window;
    public final WindowInsetsHelper insetsHelper;

    public StatusBarController(Window window, WindowInsetsHelper insetsHelper) {
        this.window = window;
        this.insetsHelper = insetsHelper;
    }

    public abstract void hideSystemBars();

    public abstract void showSystemBars();

    /** Hidden bars come back for a moment on a swipe from the edge. */
    public abstract void applyImmersiveBehavior();
}
