package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/** The image loader as seen from one context; requests are built on it with ImageRequestBuilder. */
public final class ImageRequestManager {
    public final Glide glide;
    public final Context context;

    public ImageRequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }
}
