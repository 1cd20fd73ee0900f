package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URL;

/**
 * One image request: {@code load(url)} names the image, {@code into(view)} fetches and decodes it
 * off the main thread and shows it in the view. The view's tag holds the latest request, so an
 * older request that ends later leaves the view alone.
 */
public final class ImageRequestBuilder {
    public final Glide glide;
    public final Context context;
    public String model;

    public ImageRequestBuilder(Glide glide, ImageRequestManager manager, Class<?> resourceClass, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public ImageRequestBuilder load(String url) {
        model = url;
        return this;
    }

    public void into(ImageView view) {
        view.setTag(this);
        view.setImageDrawable(null);
        glide.executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(model).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                android.util.Log.w("ImageRequest", "image not loaded: " + model, e);
            }
            if (bitmap == null) return;
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            glide.mainHandler.post(() -> {
                if (view.getTag() == this) view.setImageDrawable(drawable);
            });
        });
    }
}
