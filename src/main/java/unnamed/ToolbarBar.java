package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * An action bar backed by a toolbar in the layout: the toolbar becomes the activity's action
 * bar, showing the title and the options menu, whose item clicks go to menuCallback.
 */
public final class ToolbarBar extends SupportActionBar {
    public final Toolbar toolbar;
    public final Activity activity;
    public final Window.Callback menuCallback;

    public ToolbarBar(Toolbar toolbar, CharSequence title, ActivityDelegate.WindowCallback windowCallback) {
        this.toolbar = toolbar;
        this.activity = windowCallback.activity;
        this.menuCallback = windowCallback.activity;
        activity.setActionBar(toolbar);
        toolbar.setTitle(title);
    }

    @Override
    public ActionBar bar() {
        return activity.getActionBar();
    }

    @Override
    public void release() {
        activity.setActionBar(null);
    }
}
