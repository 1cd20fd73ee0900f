// Stand-in for a Firebase Realtime Database reference: it keeps the listeners added to it. There
// is no database here, so no value ever arrives and the listeners are never called.
package unnamed;

import java.util.ArrayList;

public final class TopicRequest {
    public final ApiClient client;
    public final CueKey path;
    public final ArrayList<Object> listeners = new ArrayList<>();

    public TopicRequest(ApiClient client, CueKey path) {
        this.client = client;
        this.path = path;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }
}
