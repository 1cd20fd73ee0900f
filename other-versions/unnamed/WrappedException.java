/*
 * A BaseCallback subclass that only forwards its holder to the superclass.
 */
package unnamed;

public final class WrappedException extends BaseCallback {
    public WrappedException(CallbackHolder holder) {
        super(holder);
    }
}
