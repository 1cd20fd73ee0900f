/*
 * Throwable that records no stack trace, because fillInStackTrace returns itself unchanged.
 */
package unnamed;

public final class LightweightThrowable extends Throwable {
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    public LightweightThrowable(String message) {
        super(message);
    }
}
