/*
 * Concrete TimelineBase subclass that adds no fields or methods of its own.
 */
package unnamed;

public final class EmptyTimeline extends TimelineBase {}
