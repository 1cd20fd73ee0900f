// Stand-in for the Firebase Realtime Database repository. There is no database to connect to.
package unnamed;

import android.content.Context;

public final class ApiClient {
    public final Context context;
    public final Object config;

    public ApiClient(Context context, Object config) {
        this.context = context;
        this.config = config;
    }
}
