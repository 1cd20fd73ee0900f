package unnamed;

import android.app.ActionBar;

/**
 * The activity's action bar as the app sees it: display flags set on the framework bar behind
 * it, and a release when another bar replaces it.
 */
public abstract class SupportActionBar {
    public abstract ActionBar bar();

    public void release() {
    }

    public void enableHomeDisplay() {
        bar().setDisplayShowHomeEnabled(true);
    }

    public void hideTitle() {
        bar().setDisplayShowTitleEnabled(false);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        bar().setDisplayHomeAsUpEnabled(enabled);
    }

    public void enableHomeButton() {
        bar().setHomeButtonEnabled(true);
    }
}
