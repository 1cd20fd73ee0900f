package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The observable WorkInfo of one work id. Observers get the current value on the main thread and
 * then each change, while their owner is not destroyed; at DESTROYED they are dropped.
 */
public final class WorkInfoSource {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<Binding> bindings = new ArrayList<>();
    public volatile WorkInfo value;
    public volatile int version;

    public WorkInfoSource(WorkInfo value) {
        this.value = value;
    }

    public void observe(LifecycleHost owner, WorkInfoObserver observer) {
        if (owner.getLifecycleTracker().state == LifecycleState.DESTROYED) return;
        Binding binding = new Binding(owner, observer);
        bindings.add(binding);
        owner.getLifecycleTracker().addObserver(binding);
        mainHandler.post(this::dispatch);
    }

    /** Called from any thread; the observers hear of it on the main thread. */
    public void setValue(WorkInfo info) {
        synchronized (this) {
            value = info;
            version++;
        }
        mainHandler.post(this::dispatch);
    }

    public void dispatch() {
        for (Binding binding : new ArrayList<>(bindings)) {
            int current = version;
            if (binding.seenVersion < current) {
                binding.seenVersion = current;
                binding.observer.onChanged(value);
            }
        }
    }

    /** Ties one observer to its owner's lifecycle. */
    public final class Binding implements AppLifecycleObserver {
        public final LifecycleHost owner;
        public final WorkInfoObserver observer;
        public int seenVersion = -1;

        Binding(LifecycleHost owner, WorkInfoObserver observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onDestroy(LifecycleHost host) {
            bindings.remove(this);
            host.getLifecycleTracker().removeObserver(this);
        }
    }
}
