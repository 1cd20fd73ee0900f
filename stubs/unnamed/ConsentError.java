// Stand-in for the consent SDK's error value, built by DelegatingWebViewClient kind 3.
package unnamed;

/** A consent form error: a code and a message. */
public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
