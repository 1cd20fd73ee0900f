/*
 * Writer that rejects null text, then either writes through the base class or passes the text
 * straight to the target's writeRaw, as the local flag selects.
 */
package unnamed;

public final class DelegatingWriter extends WriterBase {
	public final boolean local;

	public DelegatingWriter(TargetWriter target, boolean local) {
		super(target);
		this.local = local;
	}

	@Override
	public final void write(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		if (local) {
			super.write(value);
			return;
		}
		((TargetWriter) target).writeRaw(value);
	}
}
