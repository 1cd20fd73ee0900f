package unnamed;

/**
 * Parameters of an in-app update request. The (byte) form keeps the request kind; the other
 * constructor only rejects null name or value with NullPointerException and stores nothing.
 */
public final class RequestParams {
    public byte kind;

    public RequestParams(byte kind) {
        this.kind = kind;
    }

    public RequestParams(final String name, final String value, final boolean paramBoolean) {
        name.getClass();
        value.getClass();
    }
}
