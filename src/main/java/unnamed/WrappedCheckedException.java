/*
 * Checked exception whose only content is the wrapped cause.
 */
package unnamed;

public final class WrappedCheckedException extends Exception {
    public WrappedCheckedException(Throwable cause) {
        super(cause);
    }
}
