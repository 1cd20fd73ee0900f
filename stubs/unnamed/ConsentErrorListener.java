// Stand-in for the consent SDK's error listener, called by DelegatingWebViewClient kind 3.
package unnamed;

/** Told when the consent form page fails to load. */
public interface ConsentErrorListener {
    void onError(ConsentError error);
}
