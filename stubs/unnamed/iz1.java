// Stand-in for a minified media player class: the local configuration of a media item (its Uri).
package unnamed;

import android.net.Uri;

import java.util.List;

public final class iz1 {
    public final Uri uri;

    public iz1(Uri uri, String mimeType, Object drm, List streamKeys, rx2 subtitles, long imageDurationMs) {
        this.uri = uri;
    }
}
