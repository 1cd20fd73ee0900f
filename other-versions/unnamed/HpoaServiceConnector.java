/*
 * Creates a bound-service client for the named service using the activity's application context,
 * but only when PlatformSupport accepts the activity. Otherwise service stays null, so users have
 * to null-check it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class HpoaServiceConnector implements ServiceBinding {
    public final Activity activity;
    public final BoundServiceClient service;

    public HpoaServiceConnector(Intent intent, Activity activity) {
        this.activity = activity;
        if (PlatformSupport.isSupported(activity)) {
            this.service = new BoundServiceClient(activity.getApplicationContext(), "HpoaService", intent, new TaggedAction((byte) 9));
        } else {
            this.service = null;
        }
    }
}
