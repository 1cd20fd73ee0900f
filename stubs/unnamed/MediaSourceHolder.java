// Stand-in for a media player library class: the holder of one media source in the playlist.
package unnamed;

public final class MediaSourceHolder {
    public final MediaSource mediaSource;
    /** Unique id. */
    public final Object uid = new Object();

    public MediaSourceHolder(MediaSource source, boolean useLazyPreparation) {
        this.mediaSource = source;
    }
}
