// Stand-in for the Play in-app review manager: wraps the review client. Without the Play Store no
// review sheet can be shown, so a launched flow completes at once without showing anything.
package unnamed;

import android.app.Activity;

public final class Request2 {
    public final Object client;

    public Request2(ReviewClient client) {
        this.client = client;
    }

    public Future launchReviewFlow(Activity activity, Object reviewInfo) {
        Future task = new Future();
        task.setResult(null);
        return task;
    }
}
