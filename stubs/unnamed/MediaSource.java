// Stand-in for a media player library class: a media source for one item.
package unnamed;

public class MediaSource {
    public final MediaItem item;

    public MediaSource(MediaItem item) {
        this.item = item;
    }
}
