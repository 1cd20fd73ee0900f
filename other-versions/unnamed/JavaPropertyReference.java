/*
 * A property reference that refuses reflective use unless a reflection implementation supplies a
 * different element; invoke runs that check first and never returns normally.
 */
package unnamed;

public final class JavaPropertyReference extends PropertyReferenceBase implements PropertyAccessor, TwoArgFunction {
    public JavaPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final CallableElement getReflected() {
        // Dereferences the factory only so that a null factory fails here; the reference itself is
        // returned.
        ReflectionFactoryHolder.factory.getClass();
        return this;
    }

    public final void throwIfNotSupported() {
        if (syntheticJavaProperty) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        CallableElement reflected = compute();
        if (reflected == this) {
            throw new ReflectionNotFoundError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((JavaPropertyReference) reflected).throwIfNotSupported();
    }

    @Override
    public final Object invoke(Object first, Object second) {
        throwIfNotSupported();
        throw null;
    }
}
