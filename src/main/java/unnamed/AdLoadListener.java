package unnamed;

/**
 * Receives a loaded ad from the ad SDK. For the app-open manager it keeps the ad with its load
 * time, ends the loading state and tells the waiting splash; for an interstitial holder it hands
 * the ad over.
 */
public final class AdLoadListener {
    public final AppOpenAdManager manager;
    public final AdLoadHolder holder;

    public AdLoadListener(AppOpenAdManager manager) {
        this.manager = manager;
        this.holder = null;
    }

    public AdLoadListener(AdLoadHolder holder) {
        this.manager = null;
        this.holder = holder;
    }

    public void onAdLoaded(Object ad) {
        if (holder != null) {
            holder.onAdLoaded((InterstitialLoader) ad);
            return;
        }
        manager.appOpenAd = (LoadedAppOpenAd) ad;
        manager.adLoadedTime = System.currentTimeMillis();
        manager.isLoadingAd = false;
        AdLoadState pending = manager.pendingLoadListener;
        manager.pendingLoadListener = null;
        if (pending != null) pending.onAdLoaded();
    }
}
