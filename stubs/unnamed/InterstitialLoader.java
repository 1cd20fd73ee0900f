// Stand-in for the AdMob interstitial ad (no ad service here): load() yields at once a plain ad
// while the device has a network (else it reports the failure); show() reports the ad shown, then
// dismissed at once.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialLoader {
    /** Told when the ad is shown and when it is closed. */
    public interface FullScreenListener {
        void onAdShown();

        void onAdDismissed();
    }

    public FullScreenListener listener;

    public static void load(Context context, String adUnitId, AdLoadListener loadListener, AdLoadErrorListener errorListener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            loadListener.onAdLoaded(new InterstitialLoader());
        } else {
            errorListener.onAdFailedToLoad("No network");
        }
    }

    public void show(Activity activity) {
        if (listener == null) return;
        listener.onAdShown();
        listener.onAdDismissed();
    }
}
