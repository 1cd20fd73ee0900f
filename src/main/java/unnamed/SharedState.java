/*
 * A lock plus volatile state (starting at 1) and timestamp fields.
 */
package unnamed;

public final class SharedState {
    public final Object lock = new Object();
    public volatile byte state = 1;
    public volatile long timestamp = 0L;
}
