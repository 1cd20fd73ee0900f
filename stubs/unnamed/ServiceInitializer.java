// Stand-in for the Firebase app initialisation: gives the database holder the application context.
package unnamed;

import android.content.Context;

public final class ServiceInitializer {
    public static void initialize(Context context) {
        ComponentHolder.getInstance().context = context.getApplicationContext();
    }
}
