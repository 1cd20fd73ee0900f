// Stand-in for the ad SDK's loaded app-open ad: it has nothing to draw, so show() reports the
// ad shown and then dismissed at once to the callback set on callbackHolder.
package unnamed;

import android.app.Activity;

public final class LoadedAppOpenAd {
    public final CallbackHolder callbackHolder = new CallbackHolder();

    /** Holds the full-screen callback the manager sets before showing. */
    public static final class CallbackHolder {
        public AppOpenShowCallback callback;
    }

    public void show(Activity activity) {
        AppOpenShowCallback callback = callbackHolder.callback;
        if (callback == null) return;
        callback.onAdShowed();
        callback.onAdDismissed();
    }
}
