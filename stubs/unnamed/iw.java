// Stand-in for a minified media player class: the clipping configuration builder.
package unnamed;

public final class iw {
}
