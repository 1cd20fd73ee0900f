package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

/**
 * Mode 0: complete listener of the review-info task; when it succeeded, the review flow is
 * launched. Mode 1 (the two-argument form): shows the config download's state in its label, "100%"
 * when it succeeded (and the new config is read into AdConfig) or a failure text when it failed.
 */
public final class MultiCallback implements Task.CompleteListener, WorkInfoObserver {
    public final byte mode;
    public final ReviewManager reviewManager;
    public final Activity activity;
    public final TextView label;

    public MultiCallback(ReviewManager reviewManager, Activity activity, byte mode) {
        this.mode = mode;
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.label = null;
    }

    public MultiCallback(Activity activity, TextView label) {
        this.mode = 1;
        this.reviewManager = null;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, task.result);
        } else {
            Log.w("MultiCallback", "Review info unavailable", task.exception);
        }
    }

    @Override
    public void onChanged(WorkInfo info) {
        if (info == null) return;
        if (info.state == WorkInfo.State.SUCCEEDED) {
            AdConfig.init(activity);
            label.setText("100%");
        } else if (info.state == WorkInfo.State.FAILED) {
            label.setText("فشل التحميل");
        }
    }
}
