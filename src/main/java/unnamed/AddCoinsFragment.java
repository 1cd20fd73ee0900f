/*
 * Keeps the balance and the time of the last watched ad in shared preferences, so both outlive the
 * view. loadRewardedAd fetches an ad and shows it at once; the reward callback adds to the stored
 * balance, and the dismiss callback stores the time and starts the cooldown. onCreateView rebuilds
 * the countdown from that stored time, so reopening the screen keeps the wait.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrarix.telmidtice.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The coins screen: shows the download balance, and a watched rewarded ad adds its reward to it.
 * After each ad the watch button waits out a cooldown.
 */
public class AddCoinsFragment extends BaseFragment {
    /**
     * Five minutes, 300000 ms.
     */
    public static final long COOLDOWN_MS = 5 * 60 * 1000;
    public static final String LAST_AD_TIME = "last_ad_time";
    public static final String WATCH_TEXT = "شاهد إعلانا";
    public RewardedAd rewardedAd;
    public boolean isAdLoading;
    public boolean isCooldown;
    public boolean rewardEarned;
    public boolean mobileAdsInitialized;
    public Button watchButton;
    public TextView messageText;
    public TextView balanceText;
    public AdTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_addcoins, container, false);
        watchButton = rootView.findViewById(R.id.watchButton);
        messageText = rootView.findViewById(R.id.coins_message);
        balanceText = rootView.findViewById(R.id.coins_balance);
        rootView.findViewById(R.id.coins_back).setOnClickListener(new AdClickListener(this, (byte) 0));
        watchButton.setOnClickListener(new AdClickListener(this, (byte) 1));
        watchButton.setText(WATCH_TEXT);
        showBalance();
        // For example an ad stored two minutes ago leaves 180000 ms, so the button opens disabled
        // with a 03:00 countdown.
        long remaining = getRemainingCooldown();
        if (remaining > 0) startCooldown(remaining);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so no tick or finish keeps driving the button of this released view.
        superCalled = true;
        cancelTimer();
    }

    public SharedPreferences prefs() {
        return requireContext().getSharedPreferences(JsEscaper.PREFS, Context.MODE_PRIVATE);
    }

    public void showBalance() {
        balanceText.setText("رصيدك: " + JsEscaper.getBalance(requireContext()));
    }

    /** Milliseconds left before another ad may be watched. */
    public long getRemainingCooldown() {
        // A missing time reads as 0, so last plus the cooldown lies far in the past and the result
        // is 0.
        long last = prefs().getLong(LAST_AD_TIME, 0);
        return Math.max(0, last + COOLDOWN_MS - System.currentTimeMillis());
    }

    public void showMessage(String message) {
        if (messageText != null) messageText.setText(message);
    }

    public void startCooldown(long millis) {
        // Cancels any earlier timer first, so only one timer is ever held in the timer field.
        cancelTimer();
        isCooldown = true;
        watchButton.setEnabled(false);
        timer = new AdTimer(this, millis, (byte) 0);
        timer.start();
    }

    public boolean canShowAd() {
        return isAdded() && !isCooldown;
    }

    public void cancelTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    public void loadRewardedAd() {
        if (!isAdded()) return;
        // Shared with a kind-1 AdTimer: whichever of the load answer or the timeout clears this
        // flag first decides the outcome.
        isAdLoading = true;
        RewardedAd.load(requireContext(), new RewardedAd.LoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // An ad arriving after the timeout already cleared the flag is dropped, not shown.
                if (!isAdLoading) return;
                isAdLoading = false;
                // Stops the pending timeout now that the ad is here.
                cancelTimer();
                rewardedAd = ad;
                showRewardedAd();
            }

            @Override
            public void onAdFailedToLoad(String error) {
                isAdLoading = false;
                onAdLoadFailed();
            }
        });
    }

    public void showRewardedAd() {
        RewardedAd ad = rewardedAd;
        // The slot is emptied before showing so the same ad is never shown twice.
        rewardedAd = null;
        rewardEarned = false;
        ad.show(requireActivity(), amount -> {
            rewardEarned = true;
            // Reads the stored balance fresh and adds the reward, e.g. 10 plus 5 stores 15.
            prefs().edit().putInt(JsEscaper.BALANCE, JsEscaper.getBalance(requireContext()) + amount).apply();
        }, () -> {
            // If the screen was left meanwhile nothing more happens; any reward is already stored.
            if (!isAdded()) return;
            // Stored whether or not a reward was earned, so every closed ad starts the full
            // cooldown.
            prefs().edit().putLong(LAST_AD_TIME, System.currentTimeMillis()).apply();
            showBalance();
            showMessage(rewardEarned ? "تمت إضافة الرصيد ✅" : "لم تكتمل مشاهدة الإعلان، لا مكافأة");
            startCooldown(COOLDOWN_MS);
        });
    }

    public void onAdLoadFailed() {
        cancelTimer();
        if (!isAdded()) return;
        watchButton.setEnabled(true);
        showMessage("تعذر تحميل الإعلان، حاول لاحقا");
    }
}
