// Stand-in for the push-subscription SDK's remote fetch: there is no server, so the TaskHandle it
// gives never completes.
package unnamed;

import java.util.concurrent.Callable;

public final class ConfigFetchTask implements Callable<Object> {
    public final Config config;

    public ConfigFetchTask(Config config) {
        this.config = config;
    }

    @Override
    public Object call() {
        return new TaskHandle();
    }
}
