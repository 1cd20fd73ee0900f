package unnamed;

/**
 * The states a lifecycle passes through, in order; a later state compares greater.
 */
public enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
