package unnamed;

import android.util.Log;

/**
 * Mode 6: logs the failure of the review-info task. fail() throws IllegalStateException.
 */
public final class Step implements Task.FailureListener {
    public final byte mode;

    public Step(byte mode) {
        this.mode = mode;
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("Step", "Review request failed: " + e.getMessage());
    }
}
