package unnamed;

/**
 * Something that owns a lifecycle: an activity or the whole process.
 */
public interface LifecycleHost {
    LifecycleTracker getLifecycleTracker();
}
