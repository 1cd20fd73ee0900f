/*
 * Builds one shared TypedLimit at class load from LimitTypes.DEFAULT and 86.
 */
package unnamed;

public final class LimitHolder {
    public static final TypedLimit limit;

    static {
        LimitType setType = LimitTypes.DEFAULT;
        limit = new TypedLimit(setType, 86);
    }
}
