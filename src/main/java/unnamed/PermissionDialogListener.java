package unnamed;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.alrarix.telmidtice.MainActivity;

// kind 0 opens a screen, 1 asks for the notification permission, other kinds record a refusal.
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final MainActivity activity;

    /**
     * The kind fixes which of the three actions a click performs.
     */
    public PermissionDialogListener(MainActivity mainActivity, byte b) {
        this.kind = b;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.kind;
        MainActivity activity = this.activity;
        switch (b) {
            case 0: {
                RelativeLayout layout = MainActivity.adLayout;
                FragmentManagerHolder host = activity.fragmentManager();
                FragmentTransactionHelper transaction = new FragmentTransactionHelper(host);
                // The screen is added to the back history, so Back returns to the previous screen.
                transaction.replace(new DeveloperFragment());
                transaction.addToBackStack();
                transaction.commit(false);
                return;
            }
            case 1: {
                RelativeLayout layout = MainActivity.adLayout;
                // Only starts the request; the outcome arrives through resultLauncher's
                // callback.
                activity.resultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                return;
            }
            default: {
                RelativeLayout layout = MainActivity.adLayout;
                // Stores the refusal time in epoch milliseconds under app_prefs, then closes the
                // dialog.
                activity.getSharedPreferences("app_prefs", 0).edit()
                        .putLong("permission_refused_time", System.currentTimeMillis()).apply();
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
