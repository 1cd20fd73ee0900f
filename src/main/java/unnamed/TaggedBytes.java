/*
 * A value object that pairs a byte type with an array, a start and a length. equals and hashCode
 * both use all four, and the array is compared by content.
 */
package unnamed;

import java.util.Arrays;

public final class TaggedBytes {

    public final byte type;
    public final byte[] data;
    public final int start;
    public final int length;

    public TaggedBytes(int type, int start, int length, byte[] data) {
        // The type is narrowed to a byte, so 300 is stored as 44.
        this.type = (byte) type;
        this.data = data;
        this.start = start;
        this.length = length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != TaggedBytes.class) {
            return false;
        }
        TaggedBytes other = (TaggedBytes) obj;
        // Arrays.equals compares the whole data array, not only the length bytes that begin at
        // start.
        return this.type == other.type && this.start == other.start && this.length == other.length && Arrays.equals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        int result = this.type * 31;
        return 31 * (31 * (result + Arrays.hashCode(this.data)) + this.start) + this.length;
    }
}
