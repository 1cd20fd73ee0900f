/*
 * Holds a source with fixed start and end offsets and a mutable current offset.
 */
package unnamed;

public final class ContentWindow {

  public final long startOffset;
  public final long endOffset;
  public final ContentSource source;
  public long currentOffset;

  public ContentWindow(ContentSource source, long start, long end) {
    this.source = source;
    startOffset = start;
    endOffset = end;
  }
}
