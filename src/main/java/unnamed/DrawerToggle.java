/*
 * Wires the toolbar's navigation button to the start drawer and, as a drawer listener, follows its
 * slide offset and open or closed state. Slide offsets set the level of a square white indicator
 * drawable. Opening or closing swaps the button's accessibility description between the two string
 * resources. The constructor installs the click listener only; it does not register itself as the
 * drawer listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alrarix.telmidtice.R;

/**
 * The toolbar's drawer button: a tap opens the start drawer, or closes it when open. The icon's
 * level follows how far the drawer is open, and its description names what a tap will do.
 */
public final class DrawerToggle implements DrawerLayout.DrawerListener, View.OnClickListener {
    public final DrawerLayout drawerLayout;
    public final ToggleHost host;
    public final int openDescription = R.string.drawer_open;
    public final int closeDescription = R.string.drawer_close;
    public final ShapeDrawable upIndicator = new ShapeDrawable(new RectShape());
    public boolean warnedForHomeAsUp;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.host = new ToggleHost(toolbar);
        // Converts 18 dp to pixels for both sides, e.g. 36 px at density 2.0.
        int size = (int) (18 * activity.getResources().getDisplayMetrics().density);
        upIndicator.setIntrinsicWidth(size);
        upIndicator.setIntrinsicHeight(size);
        upIndicator.getPaint().setColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(this);
    }

    public void setPosition(float position) {
        // Maps an offset in 0..1 to a drawable level in 0..10000, e.g. 0.5 gives 5000. The cast
        // truncates, so 0.99995 gives 9999.
        upIndicator.setLevel((int) (position * 10000));
    }

    @Override
    public void onClick(View v) {
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        // A missing start drawer counts as closed, so the tap falls through to openDrawer.
        if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Once the drawer is open the next tap closes it, so the button is described as closing.
        host.toolbar.setNavigationContentDescription(closeDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        host.toolbar.setNavigationContentDescription(openDescription);
    }

    /**
     * Only slide and open or close events drive the indicator and description.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
