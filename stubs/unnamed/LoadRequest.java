// Stand-in for the ad SDK's ad request: a plain holder built from a LoadRequestBuilder.
package unnamed;

public final class LoadRequest {
    public final LoadRequestBuilder builder;

    public LoadRequest(LoadRequestBuilder builder) {
        this.builder = builder;
    }
}
