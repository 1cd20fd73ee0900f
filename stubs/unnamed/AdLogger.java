// Stand-in for the ad SDK's logger, used by DelegatingWebViewClient kind 5.
package unnamed;

import android.util.Log;

/** Writes ad SDK warnings to the log. */
public final class AdLogger {
    public static void log(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
