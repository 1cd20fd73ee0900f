package unnamed;

/**
 * A GET request run by RequestQueueHolder: the answer's body is parsed off the main thread and
 * handed to the listener, or the failure to the error listener, on the main thread.
 */
public abstract class NetworkRequest {
    /** Receives the parsed answer. */
    public interface Listener {
        void onResponse(Object response);
    }

    /** Receives a failed connection, an error status, a timeout or an unreadable answer. */
    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }

    public final String url;
    public final Listener listener;
    public final ErrorListener errorListener;
    /** Read when the request runs, so it may be set right after the request is queued. */
    public TimeoutPolicy timeoutPolicy;

    protected NetworkRequest(String url, Listener listener, ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public abstract Object parse(String body) throws Exception;
}
