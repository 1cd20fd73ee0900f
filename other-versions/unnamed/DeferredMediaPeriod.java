/*
 * Stands in for a MediaPeriod that does not exist yet. Calls to prepare and startPreparing that
 * arrive early are remembered in prepareRequested and callback, and createPeriod builds the real
 * delegate through sourceFactory and replays them. A pending seek position replaces the default
 * start position until the first selectTracks call consumes it. Callbacks from the delegate are
 * passed on with this wrapper as their source.
 */
package unnamed;

public final class DeferredMediaPeriod implements MediaPeriod, MediaPeriodCallback {

  public final Target request;
  public final Allocator allocator;
  /**
   * Must be set before createPeriod, which dereferences it without a check; maybeThrowPrepareError
   * does check it for null.
   */
  public SourceFactory sourceFactory;
  public final long defaultPositionUs;
  public MediaPeriodCallback callback;
  /**
   * Null until createPeriod runs, so the methods that call it without a null check need
   * createPeriod to have run first.
   */
  public MediaPeriod delegate;
  public boolean prepareRequested;
  // -9223372036854775807L marks an unset position.
  public long pendingSeekUs;

  public DeferredMediaPeriod(Target request, Allocator allocator, long defaultPositionUs) {
    this.request = request;
    this.allocator = allocator;
    this.defaultPositionUs = defaultPositionUs;
    this.pendingSeekUs = -9223372036854775807L;
  }

  /**
   * Example: defaultPositionUs 0 and pendingSeekUs 5000000 give a start of 5000000, and with no
   * pending seek the start is 0. The replay runs prepare first, then startPreparing, which runs
   * only if a callback was registered.
   */
  public void createPeriod(Target request) {
    long defaultPositionUs =
        this.pendingSeekUs == -9223372036854775807L ? this.defaultPositionUs : this.pendingSeekUs;

    this.delegate = sourceFactory.createPeriod(request, allocator, defaultPositionUs);
    if (this.prepareRequested) {
      this.delegate.prepare();
    }
    if (this.callback != null) {
      this.delegate.startPreparing(this, defaultPositionUs);
    }
  }

  @Override
  public void onPrepared(MediaPeriod mediaPeriod) {
    // Reports this wrapper rather than mediaPeriod, so the callback sees the object it registered
    // with.
    callback.onPrepared(this);
  }

  @Override
  public long selectTracks(
      TrackSelection[] trackSelections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    // The substitution happens only when the caller asks for the default position. With default 0
    // and pending 5000000, a positionUs of 0 becomes 5000000, while 2000000 is kept as it is.
    if (this.pendingSeekUs != -9223372036854775807L && positionUs == this.defaultPositionUs) {
      positionUs = this.pendingSeekUs;
    }
    // The pending seek is cleared on every call, so it is applied at most once.
    this.pendingSeekUs = -9223372036854775807L;
    return delegate.selectTracks(
        trackSelections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    delegate.reevaluateBuffer(positionUs);
  }

  @Override
  public void prepare() {
    prepareRequested = true;
    if (delegate != null) {
      delegate.prepare();
    }
  }

  @Override
  public long getBufferedPositionUs() {
    return delegate.getBufferedPositionUs();
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    return delegate.getAdjustedSeekPositionUs(positionUs, seekParameters);
  }

  @Override
  public void maybeThrowPrepareError() {
    // Before the delegate exists, preparation errors come from the source factory; when neither is
    // set, nothing is thrown.
    if (delegate != null) {
      delegate.maybeThrowPrepareError();
    } else if (sourceFactory != null) {
      sourceFactory.maybeThrowPrepareError();
    }
  }

  @Override
  public long seekToUs(long positionUs) {
    return delegate.seekToUs(positionUs);
  }

  @Override
  public void discardBuffer(long positionUs) {
    delegate.discardBuffer(positionUs);
  }

  @Override
  public boolean isLoading() {
    // Reports false instead of failing while no delegate exists.
    return delegate != null && delegate.isLoading();
  }

  @Override
  public void onContinueLoadingRequested(SequenceableLoader source) {
    callback.onContinueLoadingRequested(this);
  }

  @Override
  public long readDiscontinuityUs() {
    return delegate.readDiscontinuityUs();
  }

  @Override
  public void startPreparing(MediaPeriodCallback callback, long positionUs) {
    // The callback is stored so that createPeriod can start the delegate later.
    this.callback = callback;
    if (delegate != null) {
      // The positionUs argument is not used: the pending seek or the default position is passed on
      // instead.
      long defaultPositionUs =
          this.pendingSeekUs == -9223372036854775807L ? this.defaultPositionUs : this.pendingSeekUs;
      delegate.startPreparing(this, defaultPositionUs);
    }
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    return delegate.getTrackGroups();
  }

  @Override
  public boolean continueLoading(LoadingInfo loadingInfo) {
    // Reports that no loading continued while no delegate exists.
    return delegate != null && delegate.continueLoading(loadingInfo);
  }

  @Override
  public long getNextLoadPositionUs() {
    return delegate.getNextLoadPositionUs();
  }
}
