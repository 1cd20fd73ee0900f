// Stand-in for the app's listener on the push-subscription SDK's remote fetch, which never
// completes here.
package unnamed;

import com.alrarix.telmidtice.MyApp;

public final class ConfigFetchListener {
    public final MyApp app;

    public ConfigFetchListener(MyApp app) {
        this.app = app;
    }
}
