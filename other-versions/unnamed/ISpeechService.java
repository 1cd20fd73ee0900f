/*
 * Declares listener registration and a mode setter for an Android IInterface service.
 */
package unnamed;

import android.os.IInterface;

public interface ISpeechService extends IInterface {

  void registerListener(AdSessionInfo listener);

  void unregisterListener(RecognitionCallback listener);

  void setMode(int mode);
}
