package unnamed;

/**
 * The lifecycle of the whole app: started while at least one activity is started, stopped when
 * the last one stops. BaseActivity reports its starts and stops here.
 */
public final class ProcessLifecycle implements LifecycleHost {
    public static final ProcessLifecycle instance = new ProcessLifecycle();
    public final LifecycleTracker registry = new LifecycleTracker(this);
    public int startedCount;

    private ProcessLifecycle() {
        registry.moveTo(LifecycleState.CREATED);
    }

    @Override
    public LifecycleTracker getLifecycleTracker() {
        return registry;
    }

    public void activityStarted() {
        if (startedCount++ == 0) registry.moveTo(LifecycleState.STARTED);
    }

    public void activityStopped() {
        if (startedCount > 0 && --startedCount == 0) registry.moveTo(LifecycleState.CREATED);
    }
}
