package unnamed;

import com.alrarix.telmidtice.MyApp;
import com.alrarix.telmidtice.SplashScreen_Activity;

/**
 * One poll of the splash screen's wait for the ad SDK (mode 0): checks again whether the SDK is
 * ready, counting from the time the wait started.
 */
public final class SdkWaitRunnable implements Runnable {
    public final SplashScreen_Activity activity;
    public final MyApp app;
    public final long startTime;

    public SdkWaitRunnable(SplashScreen_Activity activity, MyApp app, long startTime, byte mode) {
        this.activity = activity;
        this.app = app;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        activity.waitForSdkAndLoadAd(app, startTime);
    }
}
