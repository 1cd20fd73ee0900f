// Stand-in for the Play in-app review manager: wraps the review client. Without the Play Store no
// review sheet can be shown, so a launched flow completes at once without showing anything.
package unnamed;

import android.app.Activity;

public final class ReviewManager {
    public final ReviewClient client;

    public ReviewManager(ReviewClient client) {
        this.client = client;
    }

    public Task launchReviewFlow(Activity activity, Object reviewInfo) {
        Task task = new Task();
        task.setResult(null);
        return task;
    }
}
