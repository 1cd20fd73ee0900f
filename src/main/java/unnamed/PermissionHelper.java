/*
 * Static helpers: checkPermission tests a permission for this very process by its pid and uid, and
 * requestPermissions hands the request to the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/** Runtime permission checks and requests. */
public final class PermissionHelper {
    private PermissionHelper() {}

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Activity.requestPermissions needs API 23 or later; the answer comes back later in the
        // activity's onRequestPermissionsResult with the same requestCode.
        activity.requestPermissions(permissions, requestCode);
    }
}
