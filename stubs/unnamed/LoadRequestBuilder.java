// Stand-in for the ad SDK's ad request builder: a plain holder, nothing is configured on it.
package unnamed;

public final class LoadRequestBuilder {
    public LoadRequestBuilder(byte kind) {
    }
}
