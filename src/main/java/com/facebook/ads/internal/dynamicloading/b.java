package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.ProxyInvocationHandler;

/**
 * Creates proxies for the given interface whose calls go to a shared invocation handler,
 * using the classloader of the static fallback implementation.
 */
public final class b {

    public Method a;

    // Single handler shared by all proxies created here
    public final ProxyInvocationHandler b
            = new ProxyInvocationHandler(this, (byte) 1);

    /**
     * The proxy's class comes from the classloader of DynamicLoaderFallback, so the given
     * interface must be visible to that loader. Every call on the proxy goes to the shared
     * handler, and the cast checks the result against the requested type.
     */
    public final Object a(Class unreachablePublicClass) {
        Object unreachablePublicClassStub = Proxy.newProxyInstance(
                DynamicLoaderFallback.class.getClassLoader(),
                new Class[] { unreachablePublicClass },
                b);
        return unreachablePublicClass.cast(unreachablePublicClassStub);
    }

}
