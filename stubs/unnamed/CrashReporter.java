// Stand-in for the crash-reporting SDK: installing it does nothing.
package unnamed;

import android.content.Context;

public final class CrashReporter {
    public static void install(Context context) {
    }
}
