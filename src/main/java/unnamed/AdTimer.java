/*
 * Ticks once a second for AddCoinsFragment, which keeps the running timer in its timer field;
 * onFinish clears that field so the fragment sees no timer running.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * The coins screen's timers. Kind 0: the cooldown between two ads (the watch button shows the
 * time left). Kind 1: the ad-load timeout.
 */
public final class AdTimer extends CountDownTimer {
    public final AddCoinsFragment fragment;
    public final byte kind;

    public AdTimer(AddCoinsFragment fragment, long millis, byte kind) {
        super(millis, 1000);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (kind == 0 && fragment.isAdded()) {
            // Rounds up to whole seconds: 61500 ms gives 62 s, shown as "01:02".
            long seconds = (millisUntilFinished + 999) / 1000;
            fragment.watchButton.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onFinish() {
        fragment.timer = null;
        if (kind == 0) {
            fragment.isCooldown = false;
            if (fragment.isAdded()) {
                fragment.watchButton.setEnabled(true);
                fragment.watchButton.setText(AddCoinsFragment.WATCH_TEXT);
            }
        } else if (fragment.isAdLoading) {
            fragment.isAdLoading = false;
            fragment.onAdLoadFailed();
        }
    }
}
