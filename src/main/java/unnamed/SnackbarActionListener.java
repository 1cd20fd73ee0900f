/*
 * Wraps a click listener so that a click on the snackbar's action runs that listener with the
 * clicked view and then removes the snackbar's view from its parent.
 */
package unnamed;

import android.view.View;

/** The snackbar's action button: runs the action, then dismisses the snackbar. */
public final class SnackbarActionListener implements View.OnClickListener {
    public final SnackbarPopup snackbar;
    public final View.OnClickListener listener;
    public final byte kind;

    public SnackbarActionListener(SnackbarPopup snackbar, View.OnClickListener listener, byte kind) {
        this.snackbar = snackbar;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        // This runs after the action, so the action still sees the snackbar in place.
        snackbar.dismiss();
    }
}
