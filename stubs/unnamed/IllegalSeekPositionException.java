// Stand-in for a media player library class: the illegal-seek-position exception.
package unnamed;

public final class IllegalSeekPositionException extends RuntimeException {
}
