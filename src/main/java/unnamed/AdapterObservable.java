package unnamed;

import java.util.ArrayList;

/** Tells the lists that show an adapter that its items changed, so they rebuild their rows. */
public final class AdapterObservable {
    public final ArrayList<Runnable> observers = new ArrayList<>();

    public void notifyChanged() {
        for (Runnable observer : new ArrayList<>(observers)) observer.run();
    }

    public void notifyRemoved(int position) {
        notifyChanged();
    }

    public void notifyRangeChanged(int position, int count) {
        notifyChanged();
    }
}
