/*
 * Builds an ad repository on each create call, and which one depends on the constructor used,
 * since both constructors take the same two arguments in opposite order. The order (bindings,
 * provider) sets kind 0 and yields a LocalAdRepository over the module's local content source and
 * a database from the provider. The order (provider, bindings) sets kind 1 and yields an
 * AdSyncRepository over a remote source from the provider and the same local source.
 */
package unnamed;

public final class ProviderFactory2 implements InstanceFactory {
    public final InstanceProvider dependencyProvider;
    public final byte kind;
    public final ModuleBindings sourceFactory;

    public ProviderFactory2(ModuleBindings sourceFactory, InstanceProvider dependencyProvider) {
        this.kind = 0;
        this.sourceFactory = sourceFactory;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case (byte) 0:
                LocalContentSource contentSource = (LocalContentSource) this.sourceFactory.module.contentSource;
                Checks.checkNotNullProvided(contentSource);
                AdDatabase database = (AdDatabase) this.dependencyProvider.get();
                return new LocalAdRepository(contentSource, database);
            default:
                RemoteAdSource remoteSource = (RemoteAdSource) this.dependencyProvider.get();
                LocalContentSource localSource = (LocalContentSource) this.sourceFactory.module.contentSource;
                Checks.checkNotNullProvided(localSource);
                return new AdSyncRepository(remoteSource, localSource);
        }
    }

    public ProviderFactory2(InstanceProvider dependencyProvider, ModuleBindings sourceFactory) {
        this.kind = 1;
        this.dependencyProvider = dependencyProvider;
        this.sourceFactory = sourceFactory;
    }
}
