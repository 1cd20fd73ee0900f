package unnamed;

/** How long a request may take to connect and to read its answer. */
public final class TimeoutPolicy {
    public final int timeoutMs;

    public TimeoutPolicy(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
