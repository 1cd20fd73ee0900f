package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Tells whether the code runs in the app's main process (the one named after the package).
 */
public final class ProcessCheck {
    /** True when the process name equals the package name, or when it cannot be told. */
    public static boolean isMainProcess(Context context) {
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return processName == null || processName.equals(context.getPackageName());
    }
}
