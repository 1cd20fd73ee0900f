/*
 * Provides lock-based compare-and-set and get-and-clear operations on the value, listener and
 * waiter fields of holder objects. Each CAS locks the target object, compares the current field
 * with the expected value by reference, and writes the new value only on a match. The
 * get-and-clear methods take the same lock, so they are atomic with respect to the CAS methods on
 * the same object. The two setters write node fields directly, without locking.
 */
package unnamed;

public final class AtomicReferenceUpdater extends AtomicUpdater {

    @Override
    public final WaiterList getAndClearWaiters(Holder callableHolder) {
        WaiterList waiters;
        synchronized (callableHolder) {
            waiters = callableHolder.waiters;
            if (waiters != WaiterList.EMPTY) callableHolder.waiters = WaiterList.EMPTY;
        }
        return waiters;
    }

    @Override
    public final boolean casListeners(Target target, ListenerNode expected, ListenerNode list) {
        synchronized (target) {
            // The comparison uses reference identity, not equals, so an equal but distinct list
            // counts as a mismatch.
            if (target.listeners != expected) {
                return false;
            }
            target.listeners = list;
        }
        return true;
    }

    @Override
    public final boolean casValue(Target target, Object expected, Object newValue) {
        synchronized (target) {
            // Reference comparison: two equal boxed values that are distinct objects do not match.
            if (target.value != expected) {
                return false;
            }
            target.value = newValue;
        }
        return true;
    }

    @Override
    public final boolean casWaiters(Holder callableHolder, WaiterList expected, WaiterList list) {
        synchronized (callableHolder) {
            if (callableHolder.waiters != expected) {
                return false;
            }
            callableHolder.waiters = list;
        }
        return true;
    }

    @Override
    public final ListenerNode getAndClearListeners(Holder callableHolder) {
        ListenerNode listeners;
        synchronized (callableHolder) {
            listeners = callableHolder.listeners;
            if (listeners != ListenerNode.EMPTY) callableHolder.listeners = ListenerNode.EMPTY;
        }
        return listeners;
    }

    @Override
    public final void setNext(ListenerNode listener, ListenerNode next) {
        listener.next = next;
    }

    @Override
    public final void setThread(ListenerNode listener, Thread newValue) {
        listener.thread = newValue;
    }
}
