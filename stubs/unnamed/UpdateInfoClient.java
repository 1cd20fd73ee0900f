// Stand-in for the Play in-app update client: the pending flag and request times the caller keeps
// on it.
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class UpdateInfoClient {
    public final Object lock = new Object();
    public boolean requestPending;
    public final RequestLog requestLog = new RequestLog();
    public final Operation operation;

    public UpdateInfoClient(Operation operation) {
        this.operation = operation;
    }

    /** The times at which update info was requested. */
    public static final class RequestLog {
        public final AtomicReference<Queue<Object>> timestamps = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }
}
