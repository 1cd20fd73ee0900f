package unnamed;

import java.util.ArrayList;

/**
 * The observers one result key has put on a lifecycle, so they can all be taken off together.
 */
public final class LifecycleContainer {
    public final LifecycleTracker lifecycle;
    public final ArrayList<AppLifecycleObserver> observers = new ArrayList<>();

    public LifecycleContainer(LifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void clear() {
        for (AppLifecycleObserver observer : observers) lifecycle.removeObserver(observer);
        observers.clear();
    }
}
