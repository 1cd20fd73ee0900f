/*
 * Mutable lookup key of an array size and element class; returnToPool hands it back to the pool
 * given at construction.
 */
package unnamed;

public final class ArrayKey implements Poolable {
	public int size;
	public Class arrayType;
	public final Pool pool;

	public ArrayKey(Pool pool) {
		this.pool = pool;
	}

	@Override
	public final void returnToPool() {
		pool.release(this);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof ArrayKey) {
			ArrayKey other = (ArrayKey) obj;
			return size == other.size && arrayType == other.arrayType;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Example: size 4 with a null type hashes to 4 * 31 + 0 = 124.
		return size * 31 + (arrayType != null ? arrayType.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "Key{size=" + size + "array=" + arrayType + "}";
	}
}
