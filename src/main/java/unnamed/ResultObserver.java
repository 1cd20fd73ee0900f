package unnamed;

/**
 * Receives a key's results while its lifecycle is started: on start it takes a result that came
 * while stopped, on stop it stops listening, and on destroy the key is dropped.
 */
public final class ResultObserver implements AppLifecycleObserver {
    public final ResultRegistry registry;
    public final String key;
    public final LauncherCallback callback;
    public final ActivityContract contract;

    public ResultObserver(ResultRegistry registry, String key, LauncherCallback callback, ActivityContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStart(LifecycleHost owner) {
        registry.listening.put(key, this);
        if (registry.pendingResults.containsKey(key)) {
            callback.onActivityResult(registry.pendingResults.remove(key));
        }
    }

    @Override
    public void onStop(LifecycleHost owner) {
        registry.listening.remove(key);
    }

    @Override
    public void onDestroy(LifecycleHost owner) {
        registry.unregister(key);
    }
}
