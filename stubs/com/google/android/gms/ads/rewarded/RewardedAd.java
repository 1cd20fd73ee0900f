// Stand-in for the rewarded-ad SDK: an ad loads at once, and showing it reports it dismissed at
// once. It never grants a reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

public final class RewardedAd {
    public interface LoadCallback {
        void onAdLoaded(RewardedAd ad);

        void onAdFailedToLoad(String error);
    }

    public interface RewardListener {
        void onUserEarnedReward(int amount);
    }

    public static void load(Context context, LoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    /** The dismiss callback runs when the ad closes. */
    public void show(Activity activity, RewardListener rewardListener, Runnable onDismissed) {
        onDismissed.run();
    }
}
