package unnamed;

/** Mode 1: the on-demand interstitial took too long, so the caller goes on without it. */
public final class TimeoutRunnable implements Runnable {
    public final GuardedCallback wrapped;
    public final byte mode;

    public TimeoutRunnable(GuardedCallback wrapped, byte mode) {
        this.wrapped = wrapped;
        this.mode = mode;
    }

    @Override
    public void run() {
        android.util.Log.d("Adsmanger", "⌛ timeout");
        wrapped.onContinue();
    }
}
