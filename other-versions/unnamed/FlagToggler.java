/*
 * MessageHandler that flips the ToggleState held by its owner each time a message arrives; the map
 * argument is never read.
 */
package unnamed;

import java.util.Map;

// Mode 0 activates the owner's state and notifies it; any other mode deactivates it.
public final class FlagToggler implements MessageHandler {
    public final byte mode;
    public final ToggleOwner owner;

    public FlagToggler(ToggleOwner owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o, Map map) {
        byte mode = this.mode;
        ToggleOwner owner = this.owner;
        // The event is never used, but the cast still throws ClassCastException for a non-null
        // argument of another type.
        ToggleEvent event = (ToggleEvent) o;
        switch (mode) {
            case 0: {
                ToggleState flag = owner.state;
                flag.active = true;
                flag.notifyChanged();
                return;
            }
            // Deactivation does not call notifyChanged.
            default: {
                owner.state.active = false;
                return;
            }
        }
    }
}
