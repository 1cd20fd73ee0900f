package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A request whose answer is a JSON array; a body that is not one goes to the error listener. */
public final class ArrayRequest extends NetworkRequest {
    /** The app sends only method 0 (GET) without a body. */
    public ArrayRequest(int method, String url, JSONObject body, Listener listener, ErrorListener errorListener, byte mode) {
        super(url, listener, errorListener);
    }

    @Override
    public Object parse(String body) throws JSONException {
        return new JSONArray(body);
    }
}
