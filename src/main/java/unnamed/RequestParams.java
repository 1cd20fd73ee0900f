package unnamed;

/**
 * The constructor only rejects null name or value with NullPointerException. Nothing is stored.
 */
public final class RequestParams {
    public RequestParams(final String paramName, final String paramValue, final boolean paramBoolean) {
        paramName.getClass();
        paramValue.getClass();
    }
}
