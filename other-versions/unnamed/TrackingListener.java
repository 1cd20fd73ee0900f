/*
 * Records each non-null event as a new session record under a fixed key, then saves the store and
 * notifies callbacks; session id updates are ignored.
 */
package unnamed;

import java.util.HashSet;

public final class TrackingListener implements Listener {
    public final EventSink callbacks;
    public final SessionStore store;
    public final String key;

    public TrackingListener(EventSink callbacks, SessionStore store, String key) {
        this.callbacks = callbacks;
        this.store = store;
        this.key = key;
    }

    @Override // unnamed.Listener
    public final void onSessionId(String id) {
    }

    @Override // unnamed.Listener
    public final void onEvent(Event value) {
        if (value == null) {
            return;
        }
        SessionStore sessionStore = this.store;
        String key = this.key;
        EventSink callbacks = this.callbacks;
        String str = value.content;
        // The store's monitor covers the put, persist and dispatch together, so they form one step
        // relative to other code locking the store.
        synchronized (sessionStore) {
            // Fails fast if the shared instance is missing.
            ServiceLocator.instance.getClass();
            Long timestamp = System.currentTimeMillis();
            HashSet set = new HashSet<>();
            // Each record starts with the current time, the event's content and an empty set.
            SessionRecord record = new SessionRecord(timestamp, str, set);
            sessionStore.entries.put(key, record);
            sessionStore.persist();
            sessionStore.dispatch(callbacks);
        }
    }
}
