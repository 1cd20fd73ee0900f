package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click on the CPA banner at {@code index}: opens the CPA offer page of the same position in the
 * config (AdConfig.cpaInterstitialUrls) in the browser.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final int index;
    public final Activity activity;

    public BannerClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index >= AdConfig.cpaInterstitialUrls.size()) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.cpaInterstitialUrls.get(index))));
        } catch (Exception ignored) {
        }
    }
}
