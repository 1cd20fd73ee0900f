package unnamed;

/**
 * Holds a value of a query bound.
 */
public interface ValueHolder {
    Object getValue();
}
