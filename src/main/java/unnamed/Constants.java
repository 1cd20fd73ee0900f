/*
 * Holds one static int, VALUE, assigned 0 in the static initializer.
 */
package unnamed;

public abstract class Constants {
    public static final int VALUE;

    static {
        VALUE = 0;
    }
}
