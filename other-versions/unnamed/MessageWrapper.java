/*
 * Adds nothing to BaseCallback and only passes the given CallbackHolder to super.
 */
package unnamed;

public final class MessageWrapper extends BaseCallback {
    public MessageWrapper(CallbackHolder callback) {
        super(callback);
    }
}
