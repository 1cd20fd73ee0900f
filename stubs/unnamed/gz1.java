// Stand-in for a minified media player class: the live configuration builder.
package unnamed;

public final class gz1 {
}
