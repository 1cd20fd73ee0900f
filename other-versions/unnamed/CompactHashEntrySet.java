/*
 * Presents a CompactHashMap as a live Set of either its entries or its keys, chosen by kind. Each
 * operation first asks the map for a delegate Map. When there is one, the call goes to that map's
 * entrySet or keySet; otherwise it works on the map's own index and arrays. The view holds only a
 * reference to the map, so every call reads the map's current state and nothing is cached here.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// kind 0 views the map's entries, any other kind views its keys.
public final class CompactHashEntrySet extends AbstractSet {
    public final byte kind;
    public final CompactHashMap table;

    public CompactHashEntrySet(CompactHashMap compactHashMap, byte b) {
        super();
        this.kind = b;
        this.table = compactHashMap;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        // Both kinds empty the whole backing map, since removing every key or every entry leaves
        // the same empty map.
        switch (this.kind) {
            case 0:
                this.table.clear();
                break;
            default:
                this.table.clear();
                break;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(Object key) {
        boolean found;
        boolean result;
        switch (this.kind) {
            case 0:
                CompactHashMap compactHashMap = this.table;
                Map delegate = compactHashMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().contains(key);
                }
                // An entry counts as present only when its key is found (indexOf returns -1 when
                // absent) and the stored value equals the entry's value. With {a=1}, an entry a=1
                // is found, a=2 is not, and a bare key "a" is not because it is not a Map.Entry.
                if (key instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) key;
                    int index = compactHashMap.indexOf(entry.getKey());
                    if (index != -1 && ObjectHelpers.equal(compactHashMap.value(index), entry.getValue())) {
                        found = true;
                    } else {
                        found = false;
                    }
                    if (found) {
                        result = true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            default:
                result = this.table.containsKey(key);
                break;
        }
        return result;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                Map entriesDelegate = this.table.delegateOrNull();
                if (entriesDelegate != null) {
                    return entriesDelegate.entrySet().iterator();
                }
                // The entry view passes mode 1 and the key view mode 0 to IndexedAccessor, so that
                // byte does not follow this class's kind numbering.
                return new IndexedAccessor(this.table, (byte) 1);
            default:
                Map keysDelegate = this.table.delegateOrNull();
                if (keysDelegate != null) {
                    return keysDelegate.keySet().iterator();
                }
                return new IndexedAccessor(this.table, (byte) 0);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object key) {
        switch (this.kind) {
            case 0:
                CompactHashMap compactHashMap = this.table;
                Map delegate = compactHashMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().remove(key);
                }
                if (key instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) key;
                    // When needsAllocArrays reports true, no lookup is attempted and false is
                    // returned.
                    if (!compactHashMap.needsAllocArrays()) {
                        int hashSize = compactHashMap.hashTableMask();
                        Object key2 = entry.getKey();
                        Object value = entry.getValue();
                        Object obj = compactHashMap.table;
                        // Each backing structure must be non-null here; requireNonNull throws
                        // NullPointerException instead of passing a null into removeEntry.
                        Objects.requireNonNull(obj);
                        int[] iArr = compactHashMap.entries;
                        Objects.requireNonNull(iArr);
                        Object[] objArr = compactHashMap.keys;
                        Objects.requireNonNull(objArr);
                        Object[] objArr2 = compactHashMap.values;
                        Objects.requireNonNull(objArr2);
                        // removeEntry receives both the key and the value along with the mask and
                        // arrays, and returns the freed slot index or -1 when nothing was removed.
                        int removed = Assertions.removeEntry(key2, value, hashSize, obj, iArr, objArr, objArr2);
                        if (removed != -1) {
                            // The freed slot goes to moveLastEntry with the same mask before size
                            // and metadata change, so the count drops only after the arrays are
                            // rearranged.
                            compactHashMap.moveLastEntry(removed, hashSize);
                            compactHashMap.size--;
                            compactHashMap.metadata += 32;
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            default:
                CompactHashMap compactHashMap2 = this.table;
                Map delegate2 = compactHashMap2.delegateOrNull();
                if (delegate2 != null) {
                    return delegate2.keySet().remove(key);
                }
                // removeHelper signals absence with the NOT_FOUND sentinel, so comparing against
                // it is how the key view learns whether anything was removed.
                if (compactHashMap2.removeHelper(key) != CompactHashMap.NOT_FOUND) {
                    return true;
                }
                return false;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        // Both views report the map's size, since the map holds one key per entry.
        switch (this.kind) {
            case 0:
                return this.table.size();
            default:
                return this.table.size();
        }
    }
}
