package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Tells whether the code runs in the app's main process (the one named after the package).
 */
public final class ProcessCheck {
    /** True when the process name equals the package name, or when it cannot be told. */
    public static boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }
}
