// Stand-in for the Facebook Audience Network's built-in fallback loader (no ad SDK here): only its
// class loader is used, to define the proxies that b.a(Class) makes.
package com.facebook.ads.internal.dynamicloading;

public final class DynamicLoaderFallback {
}
