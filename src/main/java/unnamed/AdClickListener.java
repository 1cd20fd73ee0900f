/*
 * Handles clicks on a coin-reward screen: type 0 acts as a back button, and any other type runs
 * the watch-ad flow. That flow reads and updates the fragment's shared ad state (rewardedAd,
 * isAdLoading, isCooldown, timer, mobileAdsInitialized). In order, it decides whether to report a
 * cooldown, show a loaded ad, report a load in progress or start a new load.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

public final class AdClickListener implements View.OnClickListener {
    public final AddCoinsFragment owner;
    public final byte type;

    public AdClickListener(AddCoinsFragment owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AddCoinsFragment fragment = this.owner;
        switch (this.type) {
            case 0:
                // Back is pressed only while the fragment is added, since requireActivity throws
                // otherwise.
                if (fragment.isAdded()) {
                    fragment.requireActivity().onBackPressed();
                    return;
                }
                return;
            default:
                String tag = "Fragment_addcoins";
                Log.d(tag, "زر المشاهدة: تم النقر");
                Log.d(tag, "الحالة: rewardedAd=" + (fragment.rewardedAd != null) + " | isAdLoading=" + fragment.isAdLoading + " | isCooldown=" + fragment.isCooldown);
                long remaining = fragment.getRemainingCooldown();
                if (remaining > 0) {
                    // Converts the remaining milliseconds to minutes and seconds: 125000 ms is 125
                    // s, shown as 02:05.
                    long seconds = remaining / 1000;
                    fragment.showMessage(String.format("انتظر %02d:%02d قبل مشاهدة إعلان جديد ⏳", seconds / 60, seconds % 60));
                    // Starts the countdown only if none is running, so a click during an active
                    // cooldown only shows the message.
                    if (!fragment.isCooldown) {
                        fragment.startCooldown(remaining);
                    }
                } else if (fragment.canShowAd()) {
                    if (fragment.rewardedAd != null) {
                        Log.d(tag, "الإعلان جاهز، عرضه الآن");
                        fragment.showRewardedAd();
                    } else if (fragment.isAdLoading) {
                        Log.d(tag, "الإعلان قيد التحميل بالفعل");
                        fragment.showMessage("جاري تحميل الإعلان، انتظر قليلاً...");
                    } else {
                        Log.d(tag, "بدء تحميل إعلان جديد");
                        fragment.watchButton.setEnabled(false);
                        fragment.showMessage("جاري تحميل الإعلان...");
                        long timeoutSeconds = AdConfig.loadTimeoutSeconds;
                        // The old timer and the ad state are cleared before a fresh load, so a
                        // stale ad or reward flag cannot carry over.
                        fragment.cancelTimer();
                        fragment.rewardedAd = null;
                        fragment.rewardEarned = false;
                        // The timer allows five seconds beyond the configured load timeout: a
                        // 30-second timeout gives 35 s, or 35000 ms.
                        long timerSeconds = timeoutSeconds + 5;
                        Log.d("Fragment_addcoins", "createTimer: بدء المؤقت لمدة " + timerSeconds + " ثانية");
                        AdTimer timer = new AdTimer(fragment, timerSeconds * 1000, (byte) 1);
                        fragment.timer = timer;
                        timer.start();
                        if (fragment.mobileAdsInitialized) {
                            Log.d(tag, "initializeMobileAdsIfNeeded: تم التهيئة مسبقاً");
                            fragment.loadRewardedAd();
                            return;
                        }
                        if (fragment.getActivity() == null) {
                            Log.e(tag, "initializeMobileAdsIfNeeded: Activity is null");
                            fragment.isAdLoading = false;
                            fragment.onAdLoadFailed();
                            return;
                        }
                        Log.d(tag, "initializeMobileAdsIfNeeded: بدء تهيئة MobileAds...");
                        // The flag is set before initialize is called, so later clicks take the
                        // loadRewardedAd path without initializing again.
                        fragment.mobileAdsInitialized = true;
                        MobileAds.initialize(fragment.getActivity(), new AdsInitListener(fragment, (byte) 0));
                    }
                }
                return;
        }
    }
}
