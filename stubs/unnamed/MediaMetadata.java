// Stand-in for a media player library class: the media metadata.
package unnamed;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
