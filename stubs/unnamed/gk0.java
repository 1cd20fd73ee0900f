// Stand-in for a minified media player class: a snapshot of a media source holder.
package unnamed;

public final class gk0 {
    public final Object uid;
    public final xj source;

    public gk0(Object uid, xj source) {
        this.uid = uid;
        this.source = source;
    }
}
