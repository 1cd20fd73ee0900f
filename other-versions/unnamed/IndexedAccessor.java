/*
 * Gives indexed access to a CompactHashMap, with kind choosing what each index returns: 0 gives
 * the key, 1 gives a MapEntryView of that slot, and any other kind gives the value.
 */
package unnamed;

public final class IndexedAccessor extends IndexedIterator {
   public final byte kind;
    public final CompactHashMap source;

    public IndexedAccessor(CompactHashMap map, byte kind) {
        super(map);
        this.kind = kind;
        this.source = map;
    }

    @Override
    public final Object get(int index) {
       byte kind = this.kind;
        CompactHashMap map = this.source;
        switch (kind) {
            case 0:
                return map.keyAt(index);
            case 1:
                return new MapEntryView(map, index);
            default:
                return map.valueAt(index);
        }
    }
}
