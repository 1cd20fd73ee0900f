// Stand-in for a minified media player class: a media source for one item.
package unnamed;

public class xj {
    public final lz1 item;

    public xj(lz1 item) {
        this.item = item;
    }
}
