/*
 * Map entry with a fixed comparable key and a replaceable value, ordered by key; setValue calls
 * the owner's checkMutable before replacing the value and returns the old one.
 */
package unnamed;

import java.util.Map;

public final class KeyValueEntry implements Map.Entry, Comparable {
	public final Comparable key;
	public Object value;
	public final EntryOwner owner;

	public KeyValueEntry(EntryOwner owner, Comparable key, Object value) {
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	@Override
	public final int compareTo(Object obj) {
		// Throws ClassCastException when the argument is not a KeyValueEntry, and this entry's key
		// must be non-null.
		Comparable otherKey = ((KeyValueEntry) obj).key;
		return key.compareTo(otherKey);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof Map.Entry)) return false;
		Map.Entry other = (Map.Entry) obj;
		Object otherKey = other.getKey();
		Object thisKey = key;
		// Follows the Map.Entry contract, so it can equal any entry type with equal key and value;
		// hashCode XORs the two hashes the same way, keeping equal entries hashed alike.
		return (thisKey == null ? otherKey == null : thisKey.equals(otherKey)) &&
			(value == null ? other.getValue() == null : value.equals(other.getValue()));
	}

	@Override
	public final Object getKey() {
		return key;
	}

	@Override
	public final Object getValue() {
		return value;
	}

	@Override
	public final int hashCode() {
		int result = 0;
		if (key != null) result ^= key.hashCode();
		if (value != null) result ^= value.hashCode();
		return result;
	}

	@Override
	public final Object setValue(Object obj) {
		owner.checkMutable();
		Object old = value;
		value = obj;
		return old;
	}

	@Override
	public final String toString() {
		return Codes.join(String.valueOf(key), "=", String.valueOf(value));
	}
}
