package unnamed;

import com.alrarix.telmidtice.SplashScreen_Activity;

/**
 * The splash screen's hard time cap (mode 16): when it runs, the splash goes on to the main screen.
 */
public final class SplashTimeoutRunnable implements Runnable {
    public final SplashScreen_Activity activity;

    public SplashTimeoutRunnable(SplashScreen_Activity activity, byte mode) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
