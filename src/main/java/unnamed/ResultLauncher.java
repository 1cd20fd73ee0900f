package unnamed;

/**
 * Starts the request registered under a key; the answer comes back to that key's observer.
 */
public final class ResultLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final ActivityContract contract;
    public final byte kind;

    public ResultLauncher(ResultRegistry registry, String key, ActivityContract contract, byte kind) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.kind = kind;
    }

    public void launch(Object input) {
        registry.launch(key, contract, input);
    }
}
