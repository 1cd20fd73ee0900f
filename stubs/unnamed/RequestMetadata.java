// Stand-in for a media player library class: the request metadata.
package unnamed;

public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata();
}
