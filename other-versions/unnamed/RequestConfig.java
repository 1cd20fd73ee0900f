/*
 * Holds the source, the enabled flag and the cache policy; cachedValue starts null and is
 * volatile, so a write on one thread is visible to others.
 */
package unnamed;

public final class RequestConfig {
    public volatile String cachedValue = null;
    public final boolean enabled;
    public final CachePolicy options;
    public final ConfigSource source;

    public RequestConfig(ConfigSource source, boolean enabled, CachePolicy options) {
        this.source = source;
        this.enabled = enabled;
        this.options = options;
    }
}
