// Stand-in for a media player library class: the message that sets the playlist's media sources.
package unnamed;

import java.util.ArrayList;

public final class MediaSourceListUpdateMessage {
    public final ArrayList holders;
    public final int startWindow;

    public MediaSourceListUpdateMessage(ArrayList holders, DefaultShuffleOrder shuffleOrder, int startWindow, long startPositionUs) {
        this.holders = holders;
        this.startWindow = startWindow;
    }
}
