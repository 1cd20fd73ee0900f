package unnamed;

/** A request whose answer is its body as text. */
public final class TextRequest extends NetworkRequest {
    public TextRequest(String url, Listener listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public Object parse(String body) {
        return body;
    }
}
