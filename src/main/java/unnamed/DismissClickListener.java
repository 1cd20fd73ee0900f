/*
 * Click listener that closes the dialog it was built with; the action byte only changes the check
 * made first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements android.view.View.OnClickListener {

    public final byte action;
    public final Dialog dialog;

    public DismissClickListener(final Dialog dialog, byte action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
            // Only action 2 checks isShowing first; every other value, listed or not, dismisses
            // unconditionally.
            case 2:
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                    break;
                }
                break;
            case 3:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
