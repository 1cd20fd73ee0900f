/*
 * Declares the contract of a video output sink: lifecycle calls from initialization through start,
 * stop, flush, reset and release, plus output surface and playback settings, stream timing, and
 * per-frame input. Implementations supply the behavior.
 */
package unnamed;

import android.view.Surface;

import java.util.List;

public abstract interface VideoSink {
  public void clearOutput();

  public void flush();

  public Surface getSurface();

  public boolean isInitialized();

  public boolean isReady();

  public void release();

  public void reset();

  public void setSurface(Surface surface, SurfaceSize size);

  public void stop();

  public void setEffects(List effects);

  public void setMuted(boolean muted);

  public void setPlaybackSpeed(float speed);

  public void setVideoFrameMetadataListener(
      VideoFrameMetadataListener listener);

  public void setState(int playerState);

  public void setActive(boolean active);

  public boolean applyFormat(boolean applyAll);

  public void prepare();

  public boolean handleInputFrame(long framePresentationTimeUs, FrameHandler frameHandler);

  public boolean initialize(TrackFormat format);

  public void setInputStream(TrackFormat format, long startPositionUs, int inputType, List effects);

  /**
   * The only method here declared to throw a checked exception, VideoSinkException, which callers
   * must handle.
   */
  public void seek(
      long positionMs,
      long offsetMs) throws VideoSinkException;

  public void start();

  public void setStreamTimeline(
      StreamTimeline streamTimeline);

  public void setStreamOffsetUs(long streamOffset);
}
