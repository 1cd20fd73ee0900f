/*
 * Collects the settings for a component before build turns them into a TraceRunner: provided
 * interfaces, dependencies, an optional name, eagerness, an instantiation byte, publishers and a
 * required factory. Both constructors require at least one provided interface and reject null
 * entries among the others. Dependencies on an interface the component itself provides are refused
 * with a warning. build copies the interface and dependency sets, so later changes to the builder
 * do not affect a runner already built.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;

public final class ComponentBuilder {
    public final HashSet<Dependency> dependencies = new HashSet<>();
    public String name = null;
    /**
     * Required: build fails when this is still null.
     */
    public Resolver factory;
    public boolean eager = false;
    public final HashSet<ComponentInterface> providedInterfaces = new HashSet<>();
    public final HashSet publishers = new HashSet<>();
    public byte instantiation = 0;

    public ComponentBuilder(Class interfaces, Class... otherInterfaces) {
        this.providedInterfaces.add(ComponentInterface.of(interfaces));
        // Class arguments are wrapped with ComponentInterface.of; the first one is not passed
        // through the null check.
        for (Class componentInterface : otherInterfaces) {
            ColorMath.checkNotNull(componentInterface, "Null interface");
            this.providedInterfaces.add(ComponentInterface.of(componentInterface));
        }
    }

    public ComponentBuilder(ComponentInterface interfaces, ComponentInterface... otherInterfaces) {
        this.providedInterfaces.add(interfaces);
        // All extra interfaces are checked before any are added, so a null entry fails before the
        // set is changed.
        for (ComponentInterface componentInterface : otherInterfaces) {
            ColorMath.checkNotNull(componentInterface, "Null interface");
        }
        Collections.addAll(this.providedInterfaces, otherInterfaces);
    }

    public final void addDependency(Dependency dependency) {
        // A dependency on any provided interface is dropped with a warning rather than added;
        // repeated dependencies collapse according to the set's equality rules.
        if (!this.providedInterfaces.contains(dependency.interfaceType)) {
            this.dependencies.add(dependency);
        } else {
            Logger.warn("Components are not allowed to depend on interfaces they themselves provide.");
        }
    }

    public final TraceRunner build() {
        if (this.factory != null) {
            HashSet<Dependency> dependenciesSet = new HashSet<>(this.dependencies);
            // The eager flag is passed as 1 or 0 rather than as a boolean.
            int eagerFlag = this.eager ? 1 : 0;
            return new TraceRunner(this.name, new HashSet<>(this.providedInterfaces), dependenciesSet, this.instantiation, eagerFlag, this.factory, this.publishers);
        }
        // If Step.fail returns, build yields null.
        Step.fail("Missing required property: factory.");
        return null;
    }
}
