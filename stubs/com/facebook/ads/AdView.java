// Stand-in for the Facebook Audience Network banner (no ad service here): an empty view of the
// banner's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final int height;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        height = Math.round(size.height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** There is no ad to fetch: the banner stays empty. */
    public void loadAd() {
    }
}
