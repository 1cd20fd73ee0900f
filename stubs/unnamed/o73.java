// Stand-in for a minified media player class: the shuffle order of the playlist.
package unnamed;

import java.util.Random;

public final class o73 {
    public final Random a;

    public o73(Random random) {
        this.a = random;
    }

    /** This order for a playlist of the given length. */
    public o73 a(int length) {
        return new o73(new Random(a.nextLong()));
    }
}
