/*
 * Iterator over exactly one value: hasNext stays true until next returns the value, and after that
 * next reports through IteratorErrors.noSuchElement.
 */
package unnamed;

public final class SingleValueIterator extends BaseIterator {
    public boolean consumed;
    public final Object value;

    public SingleValueIterator(Object value) {
        super((byte) 3);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        IteratorErrors.noSuchElement();
        return null;
    }
}
