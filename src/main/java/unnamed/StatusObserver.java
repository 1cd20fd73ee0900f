package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Mode 25: logs the state of the chat download work. Mode 26: logs the failure of the in-app
 * update check.
 */
public final class StatusObserver implements WorkInfoObserver, Task.FailureListener {
    public final byte mode;
    public final Activity activity;

    public StatusObserver(byte mode) {
        this(null, mode);
    }

    public StatusObserver(Activity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(WorkInfo info) {
        if (info != null) Log.d("StatusObserver", "Chat download " + info.state);
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("StatusObserver", "Update check failed: " + e.getMessage());
    }
}
