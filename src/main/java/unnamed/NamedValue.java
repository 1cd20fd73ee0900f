package unnamed;

/**
 * A child name of a query bound.
 */
public final class NamedValue {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }
}
