/*
 * Handles a dialog button by kind. It either shows DeveloperFragment through a back-stacked
 * fragment transaction, launches the notification permission request, or stores the refusal time
 * and closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alrarix.telmidtice.MainActivity;

// kind 0 opens a screen, 1 asks for the notification permission, other kinds record a refusal.
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final MainActivity activity;

    public PermissionDialogListener(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                FragmentManagerHolder host = activity.fragmentManager();
                FragmentTransactionHelper transaction = new FragmentTransactionHelper(host);
                transaction.replace(new DeveloperFragment());
                // Adding to the back stack lets Back return to the screen shown before the
                // replace.
                transaction.addToBackStack();
                transaction.commit(false);
                return;
            }
            case 1: {
                // Only starts the request; the outcome arrives through resultLauncher's
                // callback.
                activity.resultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                return;
            }
            default: {
                // The refusal time is stored as epoch milliseconds under permission_refused_time
                // in app_prefs, and apply() writes it asynchronously.
                activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                        .putLong("permission_refused_time", System.currentTimeMillis()).apply();
                dialog.dismiss();
                return;
            }
        }
    }
}
