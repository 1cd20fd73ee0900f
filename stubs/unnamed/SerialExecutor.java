// Stand-in for the Play in-app update request executor: runs tasks one at a time, in submission
// order, on a background thread.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutor implements java.util.concurrent.Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread worker = new Thread(runnable, "SerialExecutor");
        worker.setDaemon(true);
        return worker;
    });

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }
}
