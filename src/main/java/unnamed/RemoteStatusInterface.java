/*
 * Binder interface that reports a remote component's name and version number.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteStatusInterface extends IInterface {
    String getName();

    int getVersion();
}
