// Stand-in for androidx.work.WorkerParameters (WorkManager): the input of the work a worker runs
// for.
package androidx.work;

import unnamed.WorkData;

public final class WorkerParameters {
    public final WorkData input;

    public WorkerParameters(WorkData input) {
        this.input = input;
    }
}
