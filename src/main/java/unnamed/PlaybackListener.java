/*
 * Six callbacks: start, a status code, two buffer values, progress with a playing flag, and two
 * kinds of error.
 */
package unnamed;

import java.io.IOException;

public interface PlaybackListener {

    void onBufferChanged(int primary, int secondary);

    void onError(String message, Exception error);

    void onIoError(IOException error);

    void onProgress(boolean playing, long currentPosition);

    void onStart();

    void onStatus(int status);
}
