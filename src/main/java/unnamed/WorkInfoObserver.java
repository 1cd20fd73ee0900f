package unnamed;

/**
 * Told on the main thread of each new WorkInfo of the work it observes (null for an unknown id).
 */
public interface WorkInfoObserver {
    void onChanged(WorkInfo info);
}
