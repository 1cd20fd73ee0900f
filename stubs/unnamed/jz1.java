// Stand-in for a minified media player class: the request metadata.
package unnamed;

public final class jz1 {
    public static final jz1 a = new jz1();
}
