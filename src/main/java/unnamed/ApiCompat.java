package unnamed;

import android.os.Build;
import android.os.Environment;

/** Version checks for storage access. */
public final class ApiCompat {
    private ApiCompat() {}

    /** True when shared storage is scoped (Android 10 and later without legacy storage). */
    public static boolean checkScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
