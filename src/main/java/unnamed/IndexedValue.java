/*
 * An immutable pairing of a value with the integer position it came from.
 */
package unnamed;

public final class IndexedValue {
    public final Object value;
    public final int index;

    public IndexedValue(int index, Object value) {
        this.value = value;
        this.index = index;
    }
}
