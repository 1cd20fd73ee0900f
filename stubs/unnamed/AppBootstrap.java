// Stand-in for the push-subscription SDK's start-up: after init, instance is set and lazyConfig
// gives the SDK's one Config.
package unnamed;

import android.content.Context;

public final class AppBootstrap {
    public static AppBootstrap instance;
    public static LazyConfig lazyConfig;
    public final Context context;

    private AppBootstrap(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppBootstrap(context.getApplicationContext());
            lazyConfig = new LazyConfig();
        }
    }

    /** Makes the Config on first use. */
    public static final class LazyConfig {
        private Config value;

        public synchronized Config getValue() {
            if (value == null) value = new Config();
            return value;
        }
    }
}
