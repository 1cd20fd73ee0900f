package unnamed;

import com.alrarix.telmidtice.MyApp;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ad SDK has started. Mode 1 (the app): marks the SDK ready for the splash screen.
 * Mode 0 (the add-coins screen): loads the rewarded ad it was waiting to load.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    public final Object owner;
    public final byte mode;

    public AdsInitListener(Object owner, byte mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onInitializationComplete() {
        if (mode == 1) {
            ((MyApp) owner).sdkReady = true;
        } else {
            ((AddCoinsFragment) owner).loadRewardedAd();
        }
    }
}
