/*
 * Passes service connect and disconnect callbacks unchanged to the wrapped listener, so a
 * ServiceListener can be handed to the platform where a ServiceConnection is required. It adds no
 * state and no filtering.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionAdapter implements ServiceConnection, ConnectionHandle {
    public final ServiceListener listener;

    public ServiceConnectionAdapter(ServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.listener.onServiceConnected(componentName, iBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.listener.onServiceDisconnected(componentName);
    }
}
