package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrarix.telmidtice.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A short message shown at the bottom of a screen, with an optional action button; it goes away
 * by itself after a few seconds or when its action is used.
 */
public final class SnackbarPopup {
    public static final long DURATION_MS = 2750;
    public final ViewGroup parent;
    /** Holds the SnackbarContentLayout as child 0. */
    public final ViewGroup container;
    public boolean hasAction;

    public SnackbarPopup(ViewGroup parent, ViewGroup container) {
        this.parent = parent;
        this.container = container;
    }

    public static SnackbarPopup make(View view, CharSequence text) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getRootView();
        ViewGroup container = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.snackbar_popup, parent, false);
        ((SnackbarContentLayout) container.getChildAt(0)).getMessageView().setText(text);
        return new SnackbarPopup(parent, container);
    }

    public void show() {
        if (container.getParent() == null) parent.addView(container);
        container.postDelayed(this::dismiss, DURATION_MS);
    }

    public void dismiss() {
        parent.removeView(container);
    }
}
