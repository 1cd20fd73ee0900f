package unnamed;

import android.view.Window;

/** System bars on Android 8 to 10: the same system-UI flags as the legacy controller. */
public class StatusBarControllerApi26 extends StatusBarControllerLegacy {
    public StatusBarControllerApi26(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }
}
