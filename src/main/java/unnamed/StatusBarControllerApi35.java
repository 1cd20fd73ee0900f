package unnamed;

import android.view.Window;

/** System bars on Android 15 and later: the same insets-controller calls as Android 11. */
public class StatusBarControllerApi35 extends StatusBarControllerApi30 {
    public StatusBarControllerApi35(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }
}
