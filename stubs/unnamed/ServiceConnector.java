// Stand-in for the Play Store service connection of the review client. On this device there is no
// Play Store, so no connector is ever made (ReviewClient.service stays null).
package unnamed;

import android.os.Handler;

public final class ServiceConnector {
    private final Handler handler;

    public ServiceConnector(Handler handler) {
        this.handler = handler;
    }

    public Handler handler() {
        return handler;
    }
}
