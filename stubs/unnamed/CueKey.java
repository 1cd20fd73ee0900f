// Stand-in for the Firebase Realtime Database path: a list of child names.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CueKey {
    public static final CueKey EMPTY = new CueKey("");
    public final List<String> names;

    public CueKey(String path) {
        names = new ArrayList<>();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) names.add(name);
        }
    }

    private CueKey(List<String> names) {
        this.names = names;
    }

    public boolean isEmpty() {
        return names.isEmpty();
    }

    public CueKey plus(CueKey child) {
        List<String> joined = new ArrayList<>(names);
        joined.addAll(child.names);
        return new CueKey(joined);
    }
}
