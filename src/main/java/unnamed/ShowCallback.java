package unnamed;

import com.alrarix.telmidtice.SplashScreen_Activity;

/**
 * Told how an app-open ad show ended. Mode 3 belongs to the splash screen: shown and closed, or
 * not shown at all, the splash goes on to the main screen.
 */
public final class ShowCallback {
    public final Object owner;

    public ShowCallback(Object owner, byte mode) {
        this.owner = owner;
    }

    public void onComplete() {
        ((SplashScreen_Activity) owner).navigateToMain();
    }

    public void onFailed() {
        ((SplashScreen_Activity) owner).navigateToMain();
    }
}
