package unnamed;

import android.content.Context;

import com.alrarix.telmidtice.MainActivity;

/**
 * Gets the answer to the notification prompt: a refusal is remembered like the dialog's own
 * refusal button, so the prompt stays away for three days.
 */
public final class LauncherCallback {
    public final MainActivity activity;

    public LauncherCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onActivityResult(Object granted) {
        if (!Boolean.TRUE.equals(granted)) {
            activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                    .putLong("permission_refused_time", System.currentTimeMillis()).apply();
        }
    }
}
