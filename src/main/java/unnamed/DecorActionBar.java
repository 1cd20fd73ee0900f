package unnamed;

import android.app.ActionBar;

/**
 * The action bar the window decor supplies when the theme asks for one.
 */
public final class DecorActionBar extends SupportActionBar {
    public final ActionBar actionBar;

    public DecorActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public ActionBar bar() {
        return actionBar;
    }
}
