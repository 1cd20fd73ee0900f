package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collection helpers for the work requests.
 */
public final class CollectionUtils {
    /** An unmodifiable copy of the set, in its order. */
    public static Set toSet(LinkedHashSet set) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(set));
    }
}
