package unnamed;

/** Told when the caller's action may go on: after an ad closes, or at once when no ad is shown. */
public interface AdCallback {
    void onContinue();
}
