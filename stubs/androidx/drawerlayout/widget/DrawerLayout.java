// Stand-in for androidx.drawerlayout.widget.DrawerLayout (not served as a jar), with the members
// the app calls. A child with a start or end layout_gravity is a drawer: it is hidden until
// opened and then shown above the content.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    /** Told when a drawer moves, opens or closes. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public final ArrayList<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(GONE);
    }

    public boolean isDrawer(View child) {
        return (absoluteSide(child) & Gravity.HORIZONTAL_GRAVITY_MASK) != 0;
    }

    public int absoluteSide(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
    }

    /** The drawer child on the given edge (START resolved against the layout direction), or null. */
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && absoluteSide(child) == side) return child;
        }
        return null;
    }

    /** Whether the drawer view is open. */
    public static boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** Opens the start drawer. */
    public void openDrawer() {
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer == null || isDrawerOpen(drawer)) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View drawer = getChildAt(i);
            if (!isDrawer(drawer) || !isDrawerOpen(drawer)) continue;
            drawer.setVisibility(GONE);
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerSlide(drawer, 0f);
                listener.onDrawerClosed(drawer);
            }
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }
}
