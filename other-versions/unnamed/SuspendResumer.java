/*
 * A continuation wrapper whose volatile int decision is read and swapped through sun.misc.Unsafe
 * at a field offset resolved once at class load. resumeWith goes straight to tryResume, which
 * either claims the undecided state or dispatches the result through the intercepted delegate.
 */
package unnamed;

import sun.misc.Unsafe;

public final class SuspendResumer extends CoroutineBase {

    public static final long decisionOffset;
    private volatile int _decision$volatile;

    static {
        // A reflection failure is rethrown unchanged. Throwing the result of rethrow tells the
        // compiler the catch block never completes, so the final offset is definitely assigned.
        try {
            java.lang.reflect.Field field = SuspendResumer.class.getDeclaredField("_decision$volatile");
            decisionOffset = UnsafeAccess.UNSAFE.objectFieldOffset(field);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void resumeWith(Object result) {
        tryResume(result);
    }

    // An undecided state (0) is claimed as resumed (2); a suspended state (1) dispatches the result.
    @Override
    public void tryResume(Object result) {
        int state;
        // The loop repeats only when the compare-and-swap fails because the state changed after 0
        // was read.
        do {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = decisionOffset;
            state = unsafe.getIntVolatile(this, offset);
            if (state != 0) {
                if (state == 1) {
                    DispatchOps.resumeCancellable(ContinuationOps.intercepted(delegate), ResultOps.recover(result));
                    return;
                }
                // Any state other than 0 or 1 goes to Failures.error, so a second resume is
                // reported rather than dispatched.
                Failures.error("Already resumed");
                return;
            }
        } while (!UnsafeAccess.UNSAFE.compareAndSwapInt(this, decisionOffset, 0, 2));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public SuspendResumer(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
