/*
 * Maps playback times to byte positions through two parallel arrays, where entry i of timesUs
 * pairs with entry i of offsets. Both lookups use the index that ArraySearch.floorIndex returns
 * for the requested time, so getPositionForTime matches the first point of getSeekPoints.
 */
package unnamed;

public final class SegmentSeekMap implements AudioSeeker {
    public final long durationUs;
    public final long firstTimeUs;
    public final long lastTimeUs;
    public final long[] offsets;
    public final int segmentCount;
    public final long[] timesUs;

    public SegmentSeekMap(long[] timesUs, long[] offsets, long durationUs, long firstTimeUs, long lastTimeUs) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.durationUs = durationUs;
        this.firstTimeUs = firstTimeUs;
        this.lastTimeUs = lastTimeUs;
        // Computed once, from the span lastTimeUs - firstTimeUs and from durationUs.
        this.segmentCount = BitrateMath.averageBitrate(lastTimeUs - firstTimeUs, durationUs);
    }

    @Override
    public final long getEndTimeUs() {
        return this.lastTimeUs;
    }

    @Override
    public final long getPositionForTime(long timeUs) {
        return this.offsets[ArraySearch.floorIndex(this.timesUs, timeUs, true)];
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long[] times = this.timesUs;
        int index = ArraySearch.floorIndex(times, timeUs, true);
        long pointTimeUs = times[index];
        long[] positions = this.offsets;
        SeekPoint point = new SeekPoint(pointTimeUs, positions[index]);
        // A second point is added only when the entry found lies before the request and is not the
        // last one. With times 0, 1000 and 2000 and a request of 1500 landing on index 1, the
        // points are 1000 and 2000; otherwise both points are the same.
        if (pointTimeUs < timeUs && index != times.length - 1) {
            int next = index + 1;
            return new SeekPoints(point, new SeekPoint(times[next], positions[next]));
        }
        return new SeekPoints(point, point);
    }

    @Override
    public final long getStartTimeUs() {
        return this.firstTimeUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final int getSegmentCount() {
        return this.segmentCount;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
