/*
 * Switches a window between laying its content out inside the system bars and drawing behind them,
 * choosing the mechanism by API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** Lets a window draw behind the system bars, or fit inside them again. */
public final class WindowUtils {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        View decorView = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int flags = decorView.getSystemUiVisibility();
        // Fitting clears the three layout flags and drawing behind sets them; other visibility
        // bits keep their values.
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? flags & ~layoutFlags : flags | layoutFlags);
    }
}
