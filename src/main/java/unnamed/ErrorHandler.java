package unnamed;

import android.util.Log;

/** Logs an error that the caller recovers from. */
public final class ErrorHandler {
    private ErrorHandler() {}

    public static void handle(Throwable error) {
        Log.e("ErrorHandler", String.valueOf(error), error);
    }
}
