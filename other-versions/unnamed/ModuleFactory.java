/*
 * Builds one of three objects on each create call, chosen by the type byte. Type 0 gives an
 * AdapterManager over the adapters listed by the shared registry, type 1 an EnvironmentMonitor,
 * and any other value a BackgroundMonitor on the default executor. contextProvider supplies the
 * Context and dependencyProvider the AppEnvironment for all three.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ModuleFactory implements InstanceFactory {
    public final byte type;
    public final DependencyModule contextProvider;
    public final DependencyModule dependencyProvider;

    public ModuleFactory(DependencyModule contextProvider, DependencyModule dependencyProvider, byte type) {
        this.type = type;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object create() {
        switch (this.type) {
            case (byte) 0: {
                Context context = this.contextProvider.context();
                FlagSet flags = Flags.current;
                // The adapter list is fetched again on each create call and is not held by the
                // factory.
                ArrayList adapters = AdServices.shared.adapterRegistry.listAdapters();
                AppEnvironment environment = this.dependencyProvider.environment();
                return new AdapterManager(context, adapters, environment);
            }
            case (byte) 1: {
                Context context = this.contextProvider.context();
                AppEnvironment environment = this.dependencyProvider.environment();
                return new EnvironmentMonitor(context, environment);
            }
            default: {
                Context context = this.contextProvider.context();
                AppEnvironment environment = this.dependencyProvider.environment();
                TaskExecutor executor = ExecutorHolder.DEFAULT;
                Checks.checkNotNullProvided(executor);
                return new BackgroundMonitor(context, environment, executor);
            }
        }
    }
}
