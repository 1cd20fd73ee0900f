/*
 * Holds one ValueProvider reference in a public mutable field that starts as null.
 */
package unnamed;

public final class ProviderHolder {
    public ValueProvider provider;
}
