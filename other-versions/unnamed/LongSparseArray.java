/*
 * Map from long keys to objects, kept as two parallel arrays sorted by key, with the first size
 * slots in use. Lookups binary-search the key array. A value equal to PlayerState.DELETED marks a
 * dead slot, which get treats as absent and put may reuse. While needsGc is set, dead slots are
 * squeezed out lazily: size2, valueAt and toString compact first, and put compacts only when the
 * arrays are full.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseArray implements Cloneable {
    /**
     * Set while dead slots may exist; every compaction pass clears it.
     */
    public boolean needsGc;
    /**
     * Count of used slots in keys and values, dead ones included until compaction.
     */
    public int size;
    public long[] keys;
    public Object[] values;

    /**
     * Picks the first value of the form 2^n - 12 that is at least 80, which is 116 at n = 7, then
     * divides by 8, so both arrays start with 14 slots.
     */
    public LongSparseArray() {
        int n = 4;
        while (true) {
            if (n >= 32) {
                n = 80;
                break;
            } else if (80 <= (1 << n) - 12) {
                n = (1 << n) - 12;
                break;
            } else {
                n++;
            }
        }
        int i = n / 8;
        this.keys = new long[i];
        this.values = new Object[i];
    }

    /**
     * Nulls the used value slots so their objects can be collected, but leaves keys and capacity
     * as they are.
     */
    public final void clear() {
        int count = this.size;
        Object[] valueArray = this.values;
        for (int index = 0; index < count; index++) {
            valueArray[index] = null;
        }
        this.size = 0;
        this.needsGc = false;
    }

    /**
     * Returns null both for a missing key and for a dead slot, so a stored null looks the same as
     * an absent key.
     */
    public final Object get(long key) {
        int index = ArraySearch.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            Object value = this.values[index];
            if (value != PlayerState.DELETED) {
                return value;
            }
        }
        return null;
    }

    /**
     * Overwrites in place when the key exists. Otherwise ~index gives the insertion point. If that
     * slot is dead it is reused without shifting; if not, the arrays may be compacted and grown,
     * then shifted right by one to open the slot.
     */
    public final void put(long key, Object value) {
        Object deleted = PlayerState.DELETED;
        int index = ArraySearch.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        int insertAt = ~index;
        int count = this.size;
        // A dead slot exactly at the insertion point can take the new key without breaking sort
        // order, because its neighbours stay in place.
        if (insertAt >= count || this.values[insertAt] != deleted) {
            if (this.needsGc) {
                long[] keyArray = this.keys;
                // Compaction here runs only when the arrays are full, where it may free room and
                // avoid growing.
                if (count >= keyArray.length) {
                    Object[] valueArray = this.values;
                    int kept = 0;
                    for (int j = 0; j < count; j++) {
                        Object current = valueArray[j];
                        if (current != deleted) {
                            if (j != kept) {
                                keyArray[kept] = keyArray[j];
                                valueArray[kept] = current;
                                valueArray[j] = null;
                            }
                            kept++;
                        }
                    }
                    this.needsGc = false;
                    this.size = kept;
                    // Slots have moved, so the insertion point is searched again over the
                    // compacted keys.
                    insertAt = ~ArraySearch.binarySearch(this.keys, kept, key);
                }
            }
            int currentSize = this.size;
            if (currentSize >= this.keys.length) {
                // The new capacity is (size+1)*8 rounded up to the next 2^bits - 12, then divided
                // by 8. With 14 used slots, 120 rounds up to 244, giving 30 slots.
                int wanted = (currentSize + 1) << 3;
                for (int bits = 4; bits < 32; bits++) {
                    int candidate = (1 << bits) - 12;
                    if (wanted <= candidate) {
                        wanted = candidate;
                        break;
                    }
                }
                int capacity = wanted / 8;
                this.keys = Arrays.copyOf(this.keys, capacity);
                this.values = Arrays.copyOf(this.values, capacity);
            }
            // Shifts entries from insertAt onward one place right; nothing moves when appending at
            // the end.
            int moveCount = this.size - insertAt;
            if (moveCount != 0) {
                long[] keyArray = this.keys;
                System.arraycopy(keyArray, insertAt, keyArray, insertAt + 1, moveCount);
                Object[] valueArray = this.values;
                ArrayCopy.copyInto(insertAt + 1, insertAt, this.size, valueArray, valueArray);
            }
            this.keys[insertAt] = key;
            this.values[insertAt] = value;
            this.size++;
            return;
        }
        // Dead-slot reuse: size stays the same because the slot was already counted.
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
    }

    /**
     * The arrays are cloned, so inserts into the copy don't touch this map, but the stored value
     * objects are shared by both.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        LongSparseArray copy = (LongSparseArray) clone;
        copy.keys = (long[]) this.keys.clone();
        copy.values = (Object[]) this.values.clone();
        return copy;
    }

    /**
     * Compacts dead slots if needed and returns the live entry count.
     */
    public final int size2() {
        if (this.needsGc) {
            int count = this.size;
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int kept = 0;
            for (int j = 0; j < count; j++) {
                Object current = valueArray[j];
                if (current != PlayerState.DELETED) {
                    if (j != kept) {
                        keyArray[kept] = keyArray[j];
                        valueArray[kept] = current;
                        valueArray[j] = null;
                    }
                    kept++;
                }
            }
            this.needsGc = false;
            this.size = kept;
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        if (index >= 0 && index < this.size) {
            if (this.needsGc) {
                int count = this.size;
                long[] keyArray = this.keys;
                Object[] valueArray = this.values;
                int kept = 0;
                for (int j = 0; j < count; j++) {
                    Object current = valueArray[j];
                    if (current != PlayerState.DELETED) {
                        if (j != kept) {
                            keyArray[kept] = keyArray[j];
                            valueArray[kept] = current;
                            valueArray[j] = null;
                        }
                        kept++;
                    }
                }
                this.needsGc = false;
                this.size = kept;
            }
            // After compaction, index counts only live entries, in key order.
            return this.values[index];
        }
        Failures.throwIndexOutOfBounds(TextUtil.appendNumber(index, "Expected index to be within 0..size()-1, but was "));
        return null;
    }

    @Override
    public final String toString() {
        // size2 compacts first, so a map whose slots are all dead prints {}.
        if (size2() <= 0) {
            return "{}";
        }
        // Starts the builder at 28 characters per entry; it grows past that if needed.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int count = this.size;
        int position = 0;
        while (position < count) {
            if (position > 0) {
                sb.append(", ");
            }
            if (position < 0 || position >= this.size) {
                Failures.throwIndexOutOfBounds(TextUtil.appendNumber(position, "Expected index to be within 0..size()-1, but was "));
                return null;
            }
            if (this.needsGc) {
                int total = this.size;
                long[] keyArray = this.keys;
                Object[] valueArray = this.values;
                int kept = 0;
                for (int j = 0; j < total; j++) {
                    Object current = valueArray[j];
                    if (current != PlayerState.DELETED) {
                        if (j != kept) {
                            keyArray[kept] = keyArray[j];
                            valueArray[kept] = current;
                            valueArray[j] = null;
                        }
                        kept++;
                    }
                }
                this.needsGc = false;
                this.size = kept;
            }
            sb.append(this.keys[position]);
            sb.append('=');
            Object valueAt = valueAt(position);
            // A map stored inside itself prints as (this Map) instead of recursing into its own
            // toString without end.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
            position++;
        }
        sb.append('}');
        return sb.toString();
    }
}
