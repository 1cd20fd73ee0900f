// Stand-in for the push-subscription SDK's service container: runs a submitted task and returns
// what it gives; it owns the subscription settings.
package unnamed;

import java.util.concurrent.Callable;

public final class Config {
    public final SettingsEditor editor = new SettingsEditor();

    public Object submit(Object task) throws Exception {
        return ((Callable<?>) task).call();
    }
}
