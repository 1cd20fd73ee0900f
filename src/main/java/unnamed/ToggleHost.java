package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/**
 * Puts the drawer toggle's icon and its description on a toolbar's navigation button.
 */
public final class ToggleHost {
    public final Toolbar toolbar;

    public ToggleHost(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public boolean isNavigationVisible() {
        return toolbar.getNavigationIcon() != null;
    }

    public void setUpIndicator(Drawable indicator, int contentDescription) {
        toolbar.setNavigationIcon(indicator);
        toolbar.setNavigationContentDescription(contentDescription);
    }
}
