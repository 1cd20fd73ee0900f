/*
 * Timeline of one window backed by the given source; both getters ignore the index, fill the
 * caller's object in place and return it.
 */
package unnamed;

public final class SingleWindowTimeline extends Key {
	public final SourceItem source;

	public SingleWindowTimeline(SourceItem source) {
		this.source = source;
	}

	@Override
	public final Period getPeriod(int periodIndex, Period period, boolean includeIds) {
		// Ids are filled only when includeIds is true; otherwise both stay null.
		Integer zero = includeIds ? 0 : null;
		Object dummyId = includeIds ? TimelineIds.DUMMY_ID : null;
		TimelineDefaults defaults = TimelineDefaults.INSTANCE;
		period.set(zero, dummyId, 0, -9223372036854775807L, 0L, true);
		return period;
	}

	@Override
	public final Window getWindow(int windowIndex, Window window, long defaultPositionUs) {
		Object defaultUid = Window.DEFAULT_UID;
		window.set(source, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0L);
		window.dynamic = true;
		return window;
	}
}
