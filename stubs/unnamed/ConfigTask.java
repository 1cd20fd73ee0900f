// Stand-in for the push-subscription SDK's settings lookup: gives a DeferredResult holding the
// config's SettingsEditor.
package unnamed;

import java.util.concurrent.Callable;

public final class ConfigTask implements Callable<Object> {
    public final Config config;

    public ConfigTask(Config config) {
        this.config = config;
    }

    @Override
    public Object call() {
        return new DeferredResult(new ResultHolder(() -> config.editor));
    }
}
