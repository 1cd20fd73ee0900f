// Stand-in for androidx.work.Worker (WorkManager): holds the context and parameters the app's
// WorkScheduler builds a worker with; doWork returns the app's own unnamed.WorkResult.
package androidx.work;

import android.content.Context;

import unnamed.WorkData;
import unnamed.WorkResult;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public abstract WorkResult doWork();

    public final WorkData getInputData() {
        return params.input;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }
}
