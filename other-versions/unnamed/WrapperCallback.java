/*
 * A BaseCallback that adds nothing, passing its holder to the superclass.
 */
package unnamed;

public final class WrapperCallback extends BaseCallback {

    public WrapperCallback(CallbackHolder holder) {
        super(holder);
    }

}
