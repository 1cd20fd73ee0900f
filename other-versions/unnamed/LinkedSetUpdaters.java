package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// "C" and "D" are the field names looked up on CompletableSet.
public final class LinkedSetUpdaters extends AtomicSetBase {
    /**
     * Renaming field C breaks this lookup at class load, and the field must be a volatile Set.
     */
    public static final AtomicReferenceFieldUpdater setUpdater = AtomicReferenceFieldUpdater.newUpdater(CompletableSet.class, Set.class, "C");
    /**
     * Field D must be a volatile int on CompletableSet.
     */
    public static final AtomicIntegerFieldUpdater countUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletableSet.class, "D");
}
