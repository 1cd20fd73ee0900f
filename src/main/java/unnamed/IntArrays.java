package unnamed;

/**
 * Holds a shared empty int array.
 */
public abstract class IntArrays {
    /** An empty int array constant. */
    public static final int[] EMPTY_INTS = new int[0];
}
