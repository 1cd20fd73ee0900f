// Stand-in for a minified media player class: the message that sets the playlist's media sources.
package unnamed;

import java.util.ArrayList;

public final class nk0 {
    public final ArrayList holders;
    public final int startWindow;

    public nk0(ArrayList holders, o73 shuffleOrder, int startWindow, long startPositionUs) {
        this.holders = holders;
        this.startWindow = startWindow;
    }
}
