/*
 * Serves all three buttons of the exit dialog, each instance fixed to a kind. Kinds 0 and 1 both
 * dismiss the activity's exitDialog, and 1 also finishes the activity. Every other kind, not only
 * 2, shares the app name and its store page as plain text through a chooser.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alrarix.telmidtice.MainActivity;
import com.alrarix.telmidtice.R;

/**
 * The exit dialog's buttons: kind 0 closes the dialog, 1 closes it and leaves the app, 2 shares
 * the app's store link.
 */
public final class ExitDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public ExitDialogListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.exitDialog.dismiss();
                break;
            case 1:
                activity.exitDialog.dismiss();
                activity.finish();
                break;
            default:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The store link ends with the running package name, so it follows whichever
                // application id is installed.
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                        + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(shareIntent, "مشاركة التطبيق"));
        }
    }
}
