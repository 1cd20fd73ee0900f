/*
 * Keeps cue entries in a list ordered by start time and answers which cue is active at a playback
 * position and where the next cue boundary lies. addCue inserts in order, and findCueIndex, which
 * counts the entries starting at or before a time, drives removeCuesBefore and getCues. An end
 * time of -9223372036854775807 (Long.MIN_VALUE + 1) is treated as open-ended everywhere. One
 * constructor fills the list from a remote CueSource, logging and skipping remote failures, and
 * addEntry appends plain key/value pairs to the same list.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.AbstractMap;
import java.util.ArrayList;

public final class CueTimeline implements CueTimelineApi, TimeSeries {
    public final ArrayList entries;

    public CueTimeline() {
        this.entries = new ArrayList();
    }

    public CueTimeline(CueSource cueSource) {
        this.entries = new ArrayList();
        try {
            // A failed start is only logged; the binders are still read afterward.
            cueSource.start();
        } catch (RemoteException e) {
            RemoteLog.logError("", e);
        }
        try {
            ArrayList binders = cueSource.getBinders();
            int size = binders.size();
            for (int i = 0; i < size; i++) {
                Object obj = binders.get(i);
                // Objects that are not binders, or whose interface lookup gives null, are skipped
                // without adding an entry.
                CueProvider asInterface = obj instanceof IBinder ? CueProviderStub.asInterface((IBinder) obj) : null;
                if (asInterface != null) {
                    CueProxy cueProxy = new CueProxy(asInterface);
                    this.entries.add(cueProxy);
                }
            }
        } catch (RemoteException e2) {
            RemoteLog.logError("", e2);
        }
    }

    public CueTimeline(ArrayList entries) {
        // The given list is used as is, so later changes through either reference are seen by
        // both.
        this.entries = entries;
    }

    @Override // unnamed.CueTimelineApi
    public final void clear() {
        this.entries.clear();
    }

    @Override // unnamed.CueTimelineApi
    public final void removeCuesBefore(long timeUs) {
        // Example: cues starting at 0 (end 5) and 10 (end 20) with timeUs 15 give index 2; the
        // second cue still runs at 15, so the index drops to 1 and only the first cue is removed.
        int findCueIndex = findCueIndex(timeUs);
        if (findCueIndex == 0) {
            return;
        }
        ArrayList list = this.entries;
        CueEntry cueEntry = (CueEntry) list.get(findCueIndex - 1);
        long endTime = cueEntry.endTime;
        if (endTime == -9223372036854775807L || endTime >= timeUs) {
            findCueIndex--;
        }
        list.subList(0, findCueIndex).clear();
    }

    public final int findCueIndex(long cueStartTimeUs) {
        // A linear scan that returns the number of entries starting at or before the time; starts
        // [0, 10, 10, 20] with time 10 give 3.
        int i = 0;
        while (true) {
            ArrayList list = this.entries;
            if (i < list.size()) {
                if (cueStartTimeUs < ((CueEntry) list.get(i)).startTime) {
                    return i;
                }
                i++;
            } else {
                return list.size();
            }
        }
    }

    @Override // unnamed.CueTimelineApi
    public final boolean addCue(CueEntry cue, long loadPosition) {
        long startTime = cue.startTime;
        // A cue must have a real start time; only the end may be open.
        ArgumentCheck.checkArgument(startTime != -9223372036854775807L);
        boolean isCurrent = false;
        // The cue counts as current when it has started by loadPosition and either has no end or
        // has not yet ended.
        if (startTime <= loadPosition) {
            long endTime = cue.endTime;
            if (endTime == -9223372036854775807L || loadPosition < endTime) {
                isCurrent = true;
            }
        }
        ArrayList list = this.entries;
        int index = list.size() - 1;
        // The scan runs from the back and inserts after the last entry with an equal or smaller
        // start, so cues with equal starts keep their insertion order.
        while (true) {
            if (index < 0) {
                list.add(0, cue);
                break;
            } else if (startTime >= ((CueEntry) list.get(index)).startTime) {
                list.add(index + 1, cue);
                break;
            } else {
                // A later-starting entry that has already begun by loadPosition supersedes the new
                // cue, so the cue is reported as not current.
                if (((CueEntry) list.get(index)).startTime <= loadPosition) {
                    isCurrent = false;
                }
                index--;
            }
        }
        return isCurrent;
    }

    @Override // unnamed.TimeSeries
    public final Object addEntry(EntryKey key, Object value, Object metadata) {
        this.entries.add(new AbstractMap.SimpleImmutableEntry(key, value));
        return null;
    }

    @Override // unnamed.CueTimelineApi
    public final CueQueryResult getCues(long positionUs) {
        int findCueIndex = findCueIndex(positionUs);
        if (findCueIndex == 0) {
            return ArrayCueQueryResult.EMPTY;
        }
        // Only the last cue to start is consulted; once it has ended the result is empty, even if
        // an earlier cue has no end time.
        CueEntry cueEntry = (CueEntry) this.entries.get(findCueIndex - 1);
        long endTime = cueEntry.endTime;
        if (endTime != -9223372036854775807L && positionUs >= endTime) {
            return ArrayCueQueryResult.EMPTY;
        }
        return cueEntry.result;
    }

    @Override // unnamed.CueTimelineApi
    public final long getNextCueTime(long positionUs) {
        ArrayList list = this.entries;
        if (list.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (positionUs < ((CueEntry) list.get(0)).startTime) {
            return ((CueEntry) list.get(0)).startTime;
        }
        int i = 1;
        while (i < list.size()) {
            long startTime = ((CueEntry) list.get(i)).startTime;
            if (positionUs >= startTime) {
                i++;
            } else {
                long previousEnd = ((CueEntry) list.get(i - 1)).endTime;
                return (previousEnd == -9223372036854775807L || previousEnd <= positionUs || previousEnd >= startTime) ? startTime : previousEnd;
            }
        }
        long lastEnd = ((CueEntry) CollectionsUtil.last(list)).endTime;
        if (lastEnd == -9223372036854775807L || positionUs >= lastEnd) {
            return Long.MIN_VALUE;
        }
        return lastEnd;
    }

    @Override // unnamed.CueTimelineApi
    public final long getCueStartTime(long positionUs) {
        ArrayList list = this.entries;
        if (list.isEmpty() || positionUs < ((CueEntry) list.get(0)).startTime) {
            return -9223372036854775807L;
        }
        int i = 1;
        while (i < list.size()) {
            long startTime = ((CueEntry) list.get(i)).startTime;
            if (positionUs == startTime) {
                return startTime;
            }
            if (positionUs < startTime) {
                CueEntry cueEntry = (CueEntry) list.get(i - 1);
                long previousEnd = cueEntry.endTime;
                return (previousEnd == -9223372036854775807L || previousEnd > positionUs) ? cueEntry.startTime : previousEnd;
            }
            i++;
        }
        CueEntry lastEntry = (CueEntry) CollectionsUtil.last(list);
        long lastEnd = lastEntry.endTime;
        return (lastEnd == -9223372036854775807L || positionUs < lastEnd) ? lastEntry.startTime : lastEnd;
    }
}
