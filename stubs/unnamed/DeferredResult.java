// Stand-in for the push-subscription SDK's result wrapper.
package unnamed;

public final class DeferredResult {
    public final Object value;

    public DeferredResult(Object value) {
        this.value = value;
    }
}
