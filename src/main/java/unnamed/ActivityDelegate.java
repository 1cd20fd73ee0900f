package unnamed;

import android.view.MenuInflater;
import android.view.Window;

/**
 * Keeps an activity's action bar: the one the window decor supplies, or a toolbar installed in
 * its place, and rebuilds the options menu when the bar changes.
 */
public final class ActivityDelegate {
    /** The window callback the action bar reports menu clicks through. */
    public static final class WindowCallback {
        public final BaseActivity activity;
        public Window.Callback actionBarCallback;

        public WindowCallback(BaseActivity activity) {
            this.activity = activity;
        }
    }

    public final BaseActivity host;
    public final WindowCallback windowCallback;
    public SupportActionBar actionBar;
    public MenuInflater menuInflater;
    public CharSequence title;

    public ActivityDelegate(BaseActivity host) {
        this.host = host;
        this.windowCallback = new WindowCallback(host);
        this.title = host.getTitle();
    }

    /** Takes the window decor's action bar, if the theme gives the window one. */
    public void initDecorActionBar() {
        if (actionBar == null && host.getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            actionBar = new DecorActionBar(host.getActionBar());
        }
    }

    public void invalidateMenu() {
        host.invalidateOptionsMenu();
    }

    public boolean requestWindowFeature(int featureId) {
        return host.requestWindowFeature(featureId);
    }
}
