// Stand-in for the Facebook Audience Network interstitial (no ad service here): loadAd() loads a
// plain ad at once while the device has a network (else it reports an error); show() reports the
// ad shown, then dismissed at once.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAd {
    /** Told about the ad's load and show. */
    public interface Listener {
        void onAdLoaded(InterstitialAd ad);

        void onError(InterstitialAd ad, String message);

        void onInterstitialDisplayed(InterstitialAd ad);

        void onInterstitialDismissed(InterstitialAd ad);
    }

    /** What one load uses. */
    public static final class InterstitialAdLoadConfig {
        public final Listener listener;

        InterstitialAdLoadConfig(Listener listener) {
            this.listener = listener;
        }
    }

    public static final class LoadConfigBuilder {
        private Listener listener;

        public LoadConfigBuilder withAdListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfig build() {
            return new InterstitialAdLoadConfig(listener);
        }
    }

    public final Context context;
    private Listener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(InterstitialAdLoadConfig config) {
        listener = config.listener;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        if (listener == null) return;
        if (loaded) listener.onAdLoaded(this);
        else listener.onError(this, "No network");
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A plain ad never goes stale. */
    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
