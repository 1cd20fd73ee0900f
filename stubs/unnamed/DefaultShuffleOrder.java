// Stand-in for a media player library class: the shuffle order of the playlist.
package unnamed;

import java.util.Random;

public final class DefaultShuffleOrder {
    public final Random random;

    public DefaultShuffleOrder(Random random) {
        this.random = random;
    }

    /** This order for a playlist of the given length. */
    public DefaultShuffleOrder cloneAndInsert(int length) {
        return new DefaultShuffleOrder(new Random(random.nextLong()));
    }
}
