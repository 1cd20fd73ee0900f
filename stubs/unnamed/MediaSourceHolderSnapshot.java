// Stand-in for a media player library class: a snapshot of a media source holder.
package unnamed;

public final class MediaSourceHolderSnapshot {
    public MediaSourceHolderSnapshot(Object uid, MediaSource source) {
    }
}
