package unnamed;

import android.content.DialogInterface;

/** Negative button of a confirmation dialog: closes it and does nothing else. */
public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
