/*
 * Listener for attach, detach and reset events of some owner.
 */
package unnamed;

public interface LifecycleCallbacks {

    void onAttached();

    void onDetached();

    void onReset();
}
