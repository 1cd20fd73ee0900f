// Stand-in for the Play in-app update info request as on a device without the Play Store: it
// reports a failure to its failure listener on the main thread and never calls the success
// listener.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

public final class QueuedTask implements Runnable {
    public final Operation operation;
    public final Context context;
    public final RequestParams params;
    public final UpdateSuccessListener successListener;
    public final StatusObserver failureListener;
    public final byte kind;
    public final boolean flag;

    public QueuedTask(Operation operation, Context context, RequestParams params, UpdateSuccessListener successListener,
                      StatusObserver failureListener, byte kind, boolean flag) {
        this.operation = operation;
        this.context = context;
        this.params = params;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        ApiFailure failure = new ApiFailure(new Status(-1, "Play Store app is not installed", null, null));
        new Handler(Looper.getMainLooper()).post(() -> failureListener.onFailure(failure));
    }
}
