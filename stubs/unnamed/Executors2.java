// Stand-in for the Play services task executors: MAIN runs on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Executors2 {
    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);
}
