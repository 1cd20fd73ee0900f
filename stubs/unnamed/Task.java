// Stand-in for the Play services task type: a result or failure that completes once; complete
// listeners run on the main thread, failure listeners on the executor they name, also when they
// are added after completion.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class Task {
    /** Told when the task completes, successfully or not. */
    public interface CompleteListener {
        void onComplete(Task task);
    }

    /** Told when the task fails. */
    public interface FailureListener {
        void onFailure(Exception e);
    }

    public boolean complete;
    public Object result;
    public Exception exception;
    private final ArrayList<Runnable> pending = new ArrayList<>();

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public void addCompleteListener(CompleteListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        whenComplete(() -> main.post(() -> listener.onComplete(this)));
    }

    public void addFailureListener(Executor executor, FailureListener listener) {
        whenComplete(() -> {
            if (exception != null) executor.execute(() -> listener.onFailure(exception));
        });
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void whenComplete(Runnable action) {
        synchronized (this) {
            if (!complete) {
                pending.add(action);
                return;
            }
        }
        action.run();
    }

    private void finish(Object value, Exception e) {
        ArrayList<Runnable> actions;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            actions = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable action : actions) action.run();
    }
}
