/*
 * Appends both strings to the builder and returns its whole accumulated text.
 */
package unnamed;

/** String building helper. */
public final class StringUtils {
    public static String appendTo(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
