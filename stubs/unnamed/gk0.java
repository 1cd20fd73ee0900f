// Stand-in for a minified media player class: a snapshot of a media source holder.
package unnamed;

public final class gk0 {
    public gk0(Object uid, xj source) {
    }
}
