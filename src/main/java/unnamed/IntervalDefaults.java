package unnamed;

/**
 * The default ordering of a query filter.
 */
public final class IntervalDefaults implements Interval {
    public static final IntervalDefaults INSTANCE = new IntervalDefaults();

    @Override
    public String asString() {
        return "default";
    }
}
