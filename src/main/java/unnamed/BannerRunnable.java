/*
 * Runs as a posted task; an activity that is finishing gets no banner. The AdView spans the
 * container's full width and takes its own height.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

/** Mode 0: puts an AdMob banner across the banner container once it is laid out. */
public final class BannerRunnable implements Runnable {
    public final Activity activity;
    public final RelativeLayout container;
    public final byte mode;

    public BannerRunnable(Activity activity, RelativeLayout container, byte mode) {
        this.activity = activity;
        this.container = container;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The activity may have begun closing between posting and running.
        if (activity.isFinishing()) return;
        AdView adView = new AdView(activity);
        container.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
