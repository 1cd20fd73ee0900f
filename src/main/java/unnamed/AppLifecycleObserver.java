package unnamed;

/**
 * Receives the lifecycle events of a LifecycleHost; every event is optional.
 */
public interface AppLifecycleObserver {
    default void onCreate(LifecycleHost owner) {}

    default void onStart(LifecycleHost owner) {}

    default void onResume(LifecycleHost owner) {}

    default void onPause(LifecycleHost owner) {}

    default void onStop(LifecycleHost owner) {}

    default void onDestroy(LifecycleHost owner) {}
}
