// Stand-in for the Play in-app review client as on a device without the Play Store: no service
// connection, so MainActivity takes its own failure path.
package unnamed;

import android.content.Context;

public final class ReviewClient {
    public static final PlayLogger LOG = new PlayLogger("ReviewService");
    public final String packageName;
    public final ServiceConnector service = null;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
    }
}
