/*
 * Keeps one state per host and a list of observers. addObserver replays the events up to the
 * current state for a new observer; moveTo walks the enum one step at a time toward the target and
 * fires that step's event on every observer. DESTROYED is final.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Holds a host's current state and moves it one step at a time, telling every observer of each
 * step. An observer added late is first brought up to the current state.
 */
public final class LifecycleTracker {
    public final LifecycleHost host;
    /**
     * Starts at INITIALIZED; events fire only when moveTo is called.
     */
    public LifecycleState state = LifecycleState.INITIALIZED;
    public final ArrayList<AppLifecycleObserver> observers = new ArrayList<>();

    public LifecycleTracker(LifecycleHost host) {
        this.host = host;
    }

    public void addObserver(AppLifecycleObserver observer) {
        // Adding the same observer again is ignored, so it never gets an event twice.
        if (observers.contains(observer)) return;
        observers.add(observer);
        if (state.compareTo(LifecycleState.CREATED) >= 0) observer.onCreate(host);
        if (state.compareTo(LifecycleState.STARTED) >= 0) observer.onStart(host);
        if (state.compareTo(LifecycleState.RESUMED) >= 0) observer.onResume(host);
    }

    public void removeObserver(AppLifecycleObserver observer) {
        observers.remove(observer);
    }

    public void moveTo(LifecycleState target) {
        // Stops at the target or at DESTROYED, and no later call leaves DESTROYED.
        while (state != target && state != LifecycleState.DESTROYED) {
            boolean up = state.compareTo(target) < 0;
            // Going down from CREATED skips INITIALIZED and lands on DESTROYED. For example,
            // moveTo(DESTROYED) from RESUMED steps to STARTED (onPause), then CREATED (onStop),
            // then DESTROYED (onDestroy).
            LifecycleState next = up ? LifecycleState.values()[state.ordinal() + 1]
                    : state == LifecycleState.CREATED ? LifecycleState.DESTROYED
                    : LifecycleState.values()[state.ordinal() - 1];
            state = next;
            // Loops over a copy, so an observer may add or remove observers inside its callback.
            for (AppLifecycleObserver observer : new ArrayList<>(observers)) {
                switch (next) {
                    case CREATED: if (up) observer.onCreate(host); else observer.onStop(host); break;
                    case STARTED: if (up) observer.onStart(host); else observer.onPause(host); break;
                    // RESUMED is only ever reached going up, so it has no down case.
                    case RESUMED: observer.onResume(host); break;
                    case DESTROYED: observer.onDestroy(host); break;
                    default: break;
                }
            }
        }
    }
}
