// Stand-in for a minified media player class: the illegal-seek-position exception.
package unnamed;

public final class et extends RuntimeException {
}
