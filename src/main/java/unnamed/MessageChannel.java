package unnamed;

/**
 * The type of MainActivity's message channel field.
 */
public final class MessageChannel {
}
