// Stand-in for the consent SDK's form controller, the delegate of DelegatingWebViewClient kind 3.
// The app shows no consent form and nothing builds that kind; this type only lets the class compile.
package unnamed;

/** Consent form page state: its URL handler and whether the form page has loaded. */
public final class ConsentFormController {
    public final WebHandler webHandler = new WebHandler();
    public boolean wallLoaded;

    /** Receives the form's consent:// URLs and holds the listener for load errors. */
    public static final class WebHandler {
        public ConsentErrorListener errorListener;

        /** No consent form is ever shown, so there is no answer to record. */
        public void handleConsentUrl(String url) {
        }
    }
}
