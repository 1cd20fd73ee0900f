package unnamed;

import android.app.Activity;

/**
 * The success listener of the in-app update check, for the activity that asked.
 */
public final class UpdateSuccessListener {
    public final Activity activity;
    public final Activity requester;

    public UpdateSuccessListener(Activity activity, Activity requester) {
        this.activity = activity;
        this.requester = requester;
    }
}
