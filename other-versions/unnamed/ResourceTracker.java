/*
 * Holds insertion-ordered entries and keys, a volatile closed flag and a lock.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceTracker {
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashSet keys = new LinkedHashSet();
    public volatile boolean closed = false;
    public final SharedLock lock = new SharedLock((byte) 4);

    /**
     * Null is ignored, and any Exception from closing goes to ErrorHandler instead of the caller.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                IoUtils.close(closeable);
            } catch (Exception e) {
                ErrorHandler.handle(e);
            }
        }
    }
}
