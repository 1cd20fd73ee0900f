// Stand-in for the Firebase Realtime Database instance: one per process, holding its context,
// config and the client the caller builds once.
package unnamed;

import android.content.Context;

public final class ComponentHolder {
    private static ComponentHolder instance;
    public Context context;
    public Object config;
    public ApiClient client;

    public static synchronized ComponentHolder getInstance() {
        if (instance == null) instance = new ComponentHolder();
        return instance;
    }
}
