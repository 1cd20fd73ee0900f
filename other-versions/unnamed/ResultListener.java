/*
 * Callback pair for a call's outcome; failures arrive as a String.
 */
package unnamed;

public abstract class ResultListener {
    public abstract void onSuccess(CallResult result);

    public abstract void onFailure(String exception);
}
