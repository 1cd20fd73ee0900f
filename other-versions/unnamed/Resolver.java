/*
 * Single-method hook that produces an object from a ServiceLocator.
 */
package unnamed;

public interface Resolver {
    Object resolve(ServiceLocator serviceLocator);
}
