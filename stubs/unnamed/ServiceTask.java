// Stand-in for the review request sent to the Play Store service. With no Play Store to answer,
// running it fails the request's task.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ServiceTask implements Runnable {
    public final ServiceConnector service;
    public final Completion result;
    public final Completion request;
    public final ReviewRequestCallback callback;

    public ServiceTask(ServiceConnector service, Completion result, Completion request, ReviewRequestCallback callback) {
        this.service = service;
        this.result = result;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        result.task.setException(new ApiFailure(new Status(-1, "Play Store service is not available", null, null)));
    }
}
