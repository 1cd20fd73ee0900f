/*
 * Binder interface exposing playback commands and a session setter to callers.
 */
package unnamed;

import android.os.IInterface;

public interface PlaybackRemote extends IInterface {
	void play();
	void pause();
	void setSession(AdSessionInfo session);
	void stop();
	void release();
}
