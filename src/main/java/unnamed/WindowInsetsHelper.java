package unnamed;

import android.view.View;

/** The view whose system-bar flags the legacy status bar controllers change. */
public final class WindowInsetsHelper {
    public final View view;

    public WindowInsetsHelper(View view) {
        this.view = view;
    }
}
