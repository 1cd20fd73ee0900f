/*
 * Supplies a value by looking up the component registered for its scope each time compute runs.
 */
package unnamed;

public final class LazyValueProvider extends LazyBase implements LazyProvider {
    public final ComponentScope scope;

    public LazyValueProvider(ComponentScope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object compute() {
        // Performs a fresh lookup and get on every call; any caching is left to LazyBase.
        return ComponentLookup.lookup(this.scope).get();
    }
}
