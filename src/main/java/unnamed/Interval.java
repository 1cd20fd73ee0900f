package unnamed;

/**
 * The ordering a query filter uses, written as a string.
 */
public interface Interval {
    String asString();
}
