/*
 * A runtime exception that carries the fragment it was raised for along with its message.
 */
package unnamed;

public abstract class ScopedRuntimeException extends RuntimeException {
    public final BaseFragment fragment;

    public ScopedRuntimeException(BaseFragment fragment, String message) {
        super(message);
        // Calling getClass rejects a null fragment with a NullPointerException before the field is
        // assigned.
        fragment.getClass();
        this.fragment = fragment;
    }
}
