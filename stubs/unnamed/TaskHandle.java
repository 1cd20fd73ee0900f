// Stand-in for the push-subscription SDK's pending task: keeps its listeners.
package unnamed;

import java.util.ArrayList;

public final class TaskHandle {
    public final ArrayList<ConfigFetchListener> listeners = new ArrayList<>();

    public void addListener(ConfigFetchListener listener) {
        listeners.add(listener);
    }
}
