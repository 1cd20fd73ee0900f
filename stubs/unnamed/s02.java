// Stand-in for a minified media player class: the holder of one media source in the playlist.
package unnamed;

public final class s02 {
    public final xj a;
    /** Unique id. */
    public final Object b = new Object();

    public s02(xj source, boolean useLazyPreparation) {
        this.a = source;
    }
}
