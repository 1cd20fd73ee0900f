/*
 * Window of length elements over a backing ImmutableList, starting at offset, that shares the
 * backing array instead of copying it.
 */
package unnamed;

public final class SubListView extends ImmutableList {
    public final ImmutableList backing;
    public final transient int offset;
    public final transient int length;

    public SubListView(ImmutableList backing, int offset, int length) {
        super((byte) 1);
        this.backing = backing;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.length);
        // Indices are checked against length, then shifted: with offset 2, get(0) reads
        // backing.get(2).
        return this.backing.get(i + this.offset);
    }

    @Override
    public final int fullSize() {
        return this.backing.baseOffset() + this.offset + this.length;
    }

    @Override
    public final int baseOffset() {
        // Offsets add up along the chain, so positions refer to the shared internalArray; fullSize
        // is that start plus length.
        return this.backing.baseOffset() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.backing.internalArray();
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        int i = this.offset;
        // Bounds are shifted the same way: with offset 3, subList(1, 4) asks backing for 4 to 7.
        return this.backing.subList(fromIndex + i, toIndex + i);
    }
}
