/*
 * Immutable value holding a continuation's result, cancel handler, cancellation callback,
 * idempotentResume value and cancel cause, with field-by-field equality. The mask constructor and
 * copyWith both build variants from bit flags, but they read the bits in opposite ways: in the
 * constructor a set bit clears a field, while in copyWith a set bit keeps the old one.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final CancellationCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Bit 2 drops cancelHandler, bit 4 drops onCancellation and bit 0x10 drops cancelCause, and
     * idempotentResume is always null here. Example: mask 6 keeps only result and cancelCause.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, CancellationException cancelCause, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 0x10) != 0 ? null : cancelCause);
    }

    /**
     * Builds a new instance and leaves state untouched. Result, onCancellation and
     * idempotentResume always come from state. Bit 2 keeps state's handler instead of the
     * argument, and bit 0x10 keeps state's cause; mask 0 takes both arguments.
     */
    public static CompletedContinuation copyWith(CompletedContinuation state, CancelHandler cancelHandler, CancellationException cancelCause, int mask) {
        Object result = state.result;
        CancelHandler handler = (mask & 2) != 0 ? state.cancelHandler : cancelHandler;
        CancellationCallback onCancellation = state.onCancellation;
        Object idempotentResume = state.idempotentResume;
        Throwable cancelCause1 = (mask & 0x10) != 0 ? state.cancelCause : cancelCause;
        return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cancelCause1);
    }

    /**
     * Two instances are equal when all five fields match under Equality.areEqual, checked in
     * declaration order.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation other = (CompletedContinuation) o;
        if (!Equality.areEqual(result, other.result)) {
            return false;
        }
        if (!Equality.areEqual(cancelHandler, other.cancelHandler)) {
            return false;
        }
        if (!Equality.areEqual(onCancellation, other.onCancellation)) {
            return false;
        }
        if (!Equality.areEqual(idempotentResume, other.idempotentResume)) {
            return false;
        }
        if (!Equality.areEqual(cancelCause, other.cancelCause)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the five field hashes with the multiply-by-31 scheme, counting null as 0, so it
     * agrees with equals. With every field null the result is 0.
     */
    @Override
    public final int hashCode() {
        Object result = this.result;
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler handler = cancelHandler;
        int hash1 = (hash + (handler == null ? 0 : handler.hashCode())) * 31;
        CancellationCallback onCancellation = this.onCancellation;
        int hash2 = (hash1 + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int hash3 = (hash2 + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return hash3 + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + result + ", cancelHandler=" + cancelHandler + ", onCancellation=" + onCancellation + ", idempotentResume=" + idempotentResume + ", cancelCause=" + cancelCause + ")";
    }

    /**
     * Plain field assignment; the mask constructor and copyWith both end here.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
