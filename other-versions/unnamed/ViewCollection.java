/*
 * An immutable set with two shapes, chosen by constructor: kind 1 holds exactly one element, and
 * kind 0 presents every key-value entry of a multimap. Each override switches on kind. The
 * one-element paths answer directly from value, and the multimap paths read through to the
 * multimap, of which the set keeps only a reference.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ViewCollection extends BaseImmutableSet {
    public final byte kind;
    public final transient Object value;

    /**
     * Overload resolution picks this form whenever the argument's static type is not BaseMultimap,
     * so a multimap passed as Object becomes a one-element set and not an entry view.
     */
    public ViewCollection(Object obj) {
        super();
        this.kind = 1;
        // rejects a null element
        obj.getClass();
        this.value = obj;
    }

    @Override
    public final BaseImmutableList asImmutableList() {
        switch (this.kind) {
            case 1:
                return BaseImmutableList.singleton(this.value);
            default:
                return super.asImmutableList();
        }
    }

    @Override
    public final ReadOnlyIterator createIterator() {
        switch (this.kind) {
            case 0:
                return new EntryIterator((BaseMultimap) this.value);
            default:
                return new SingleItemIterator(this.value);
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    BaseMultimap multimap = (BaseMultimap) this.value;
                    Object key = entry.getKey();
                    Object entryValue = entry.getValue();
                    // An entry counts as present when the map's collection for its key contains
                    // its value; a key with no collection gives false.
                    Collection collection = (Collection) ((BaseImmutableMap) multimap.asMap()).get(key);
                    if (collection != null && collection.contains(entryValue)) {
                        return true;
                    }
                }
                return false;
            default:
                return this.value.equals(obj);
        }
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new EntryIterator((BaseMultimap) this.value);
            default:
                return new SingleItemIterator(this.value);
        }
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        switch (this.kind) {
            case 1:
                // Writes the one element at index i and returns i + 1, the next free slot.
                objArr[i] = this.value;
                return i + 1;
            default:
                return super.copyIntoArray(objArr, i);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Size comes from the multimap's totalSize and not from walking the entries.
                return ((BaseMultimap) this.value).totalSize;
            default:
                return 1;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1: {
                String text = this.value.toString();
                int length = String.valueOf(text).length();
                // Wraps the element's text in brackets, so a value that prints as a gives [a]; the
                // capacity adds 2 for the brackets.
                return TextUtil.appendAll(new StringBuilder(length + 2), "[", text, "]");
            }
            default:
                return super.toString();
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 1:
                // A one-element set's hash equals its element's hash, as the Set contract's sum of
                // element hashes requires.
                return this.value.hashCode();
            default:
                return super.hashCode();
        }
    }

    public ViewCollection(BaseMultimap multimap) {
        super();
        this.kind = 0;
        this.value = multimap;
    }
}
