// Stand-in for a media player library class: the local configuration of a media item (its Uri).
package unnamed;

import android.net.Uri;

import java.util.List;

public final class LocalConfiguration {
    public final Uri uri;

    public LocalConfiguration(Uri uri, String mimeType, Object drm, List streamKeys, RegularImmutableList subtitles, long imageDurationMs) {
        this.uri = uri;
    }
}
