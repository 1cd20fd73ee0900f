/*
 * Creates one of two variant objects on each create call, chosen by the type byte given at
 * construction. Both kinds receive the owner's configured name, the registry currently returned by
 * the provider, and a fresh context from the factory.
 */
package unnamed;

public final class VariantFactory implements ProviderFactory {
    public final byte type;
    public final ConfigOwner owner;
    public final ValueSource provider;
    public final Factory factory;

    public VariantFactory(ConfigOwner owner, ValueSource provider, Factory factory, byte b) {
        this.type = b;
        this.owner = owner;
        this.provider = provider;
        this.factory = factory;
    }

    @Override
    public final Object create() {
        String key;
        Registry callbacks;
        VariantContext dep;
        // Type 0 builds a SingleVariant; any other value builds a MultiVariant.
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if the configured name is not a String.
                key = (String) this.owner.config.name;
                callbacks = (Registry) this.provider.get();
                dep = this.factory.make();
                return new SingleVariant(key, callbacks, dep);
            default:
                key = (String) this.owner.config.name;
                callbacks = (Registry) this.provider.get();
                dep = this.factory.make();
                return new MultiVariant(key, callbacks, dep);
        }
    }
}
