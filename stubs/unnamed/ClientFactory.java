// Stand-in for the Firebase Realtime Database repository factory.
package unnamed;

import android.content.Context;

public final class ClientFactory {
    public static ApiClient create(Context context, Object config) {
        return new ApiClient(context, config);
    }
}
