// Stand-in for the ad SDK's density converter, used by DelegatingWebViewClient kind 5.
package unnamed;

import android.content.Context;

/** Turns a size in pixels into density-independent pixels. */
public final class DensityConverter {
    public static int convert(Context context, int pixels) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }
}
