/*
 * Mapper that keeps a Candidate or maps it to null by the owner's flags; kind 0 reads the owner as
 * BuilderOptions, anything else as ViewOptions.
 */
package unnamed;

public final class FlagFilter implements Mapper {
	public final byte kind;
	public final FilterOwner owner;

	public FlagFilter(FilterOwner owner, byte kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object apply(Object obj) {
		Candidate candidate;
		switch (kind) {
			case 0: {
				BuilderOptions options = (BuilderOptions) owner;
				candidate = (Candidate) obj;
				// Null input gives null; with bit 2048 clear every candidate passes, otherwise
				// only those whose meta fails Checks.test.
				if (candidate != null && ((options.flags & 2048) == 0 || !Checks.test(candidate.meta))) {
					return candidate;
				}
				break;
			}
			default: {
				ViewOptions options = (ViewOptions) owner;
				candidate = (Candidate) obj;
				if (candidate != null && ((options.flags & 1024) == 0 || !Checks.test(candidate.meta))) {
					return candidate;
				}
				break;
			}
		}
		return null;
	}
}
