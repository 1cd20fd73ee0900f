/*
 * Keeps one WorkInfoSource per work id and one id per unique name, both maps guarded by the
 * scheduler's lock. enqueue publishes ENQUEUED and hands the work to a thread pool, where run
 * publishes RUNNING, builds and calls the worker, then publishes its end state. Sources are
 * created on first request, so a caller may observe an id before or after it is enqueued.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work requests: each worker is built with the application context and its input, runs off
 * the main thread, and its state (ENQUEUED, RUNNING, SUCCEEDED or FAILED) is published through
 * getWorkInfoById. One scheduler per application.
 */
public final class WorkScheduler {
    /** The existing-work policy KEEP: unfinished work under the same unique name stays, the new one is dropped. */
    public static final int KEEP = 2;
    /**
     * Rebuilt when getInstance sees a different application context, so earlier sources and names
     * are then out of reach.
     */
    private static WorkScheduler instance;

    public final Context context;
    public final HashMap<UUID, WorkInfoSource> sources = new HashMap<>();
    public final HashMap<String, UUID> uniqueNames = new HashMap<>();
    /**
     * Daemon threads let the process exit while work is still running.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WorkScheduler");
        thread.setDaemon(true);
        return thread;
    });

    private WorkScheduler(Context context) {
        this.context = context;
    }

    public static synchronized WorkScheduler getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) instance = new WorkScheduler(application);
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, int policy, OneTimeWork work) {
        UUID existing = uniqueNames.get(name);
        // Under KEEP, an unfinished request already under the name makes this call a no-op;
        // finished work, or any other policy, moves the name to the new id.
        if (policy == KEEP && existing != null) {
            WorkInfo info = sources.get(existing).value;
            if (!info.isFinished()) return;
        }
        uniqueNames.put(name, work.id);
        enqueue(work);
    }

    public synchronized void enqueue(OneTimeWork work) {
        WorkInfoSource source = source(work.id);
        source.setValue(new WorkInfo(work.id, WorkInfo.State.ENQUEUED));
        executor.execute(() -> run(work, source));
    }

    public synchronized WorkInfoSource getWorkInfoById(UUID id) {
        return source(id);
    }

    /**
     * Called only with the lock held; a new source starts with a null value until a state is set.
     */
    private WorkInfoSource source(UUID id) {
        WorkInfoSource source = sources.get(id);
        if (source == null) {
            source = new WorkInfoSource(null);
            sources.put(id, source);
        }
        return source;
    }

    private void run(OneTimeWork work, WorkInfoSource source) {
        source.setValue(new WorkInfo(work.id, WorkInfo.State.RUNNING));
        WorkInfo.State end;
        try {
            // The worker class needs a public (Context, WorkerParameters) constructor; its
            // absence, like any Throwable from doWork, ends in FAILED.
            Worker worker = work.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(work.spec.input));
            end = worker.doWork() instanceof WorkFailure ? WorkInfo.State.FAILED : WorkInfo.State.SUCCEEDED;
        } catch (Throwable e) {
            Log.e("WorkScheduler", "Work " + work.id + " failed", e);
            end = WorkInfo.State.FAILED;
        }
        source.setValue(new WorkInfo(work.id, end));
    }
}
