package unnamed;

/**
 * Checked exception that carries only a cause. Its message is taken from the cause.
 */
public final class WrappedException2 extends Exception {
    public WrappedException2(Throwable cause) {
        super(cause);
    }
}
