/*
 * Holds a one-element array of attribute resource ids, the form that attribute lookups take.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attrs = {2130969045};
}
