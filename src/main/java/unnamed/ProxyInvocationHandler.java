package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler of the proxies made by the dynamic-loading fallback (kind 1): it records the
 * method last called in the owner's field {@code a} and answers with the return type's default
 * value (null, false or zero).
 */
public final class ProxyInvocationHandler implements InvocationHandler {
    public final Object owner;
    public final byte kind;

    public ProxyInvocationHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        ((com.facebook.ads.internal.dynamicloading.b) owner).a = method;
        Class<?> type = method.getReturnType();
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
