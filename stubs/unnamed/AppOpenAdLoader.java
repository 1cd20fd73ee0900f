// Stand-in for the ad SDK's app-open ad loader: there is no ad service, so every request yields
// a plain ad at once, delivered on the main thread as the SDK delivers its loads.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppOpenAdLoader {
    private AppOpenAdLoader() {
    }

    public static void load(Context context, String adUnitId, LoadRequest request, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new LoadedAppOpenAd()));
    }
}
