/*
 * Wraps one Resource reference in a final field set at construction.
 */
package unnamed;

public final class ResourceHolder {
	public final Resource delegate;

	public ResourceHolder(Resource delegate) {
		this.delegate = delegate;
	}
}
