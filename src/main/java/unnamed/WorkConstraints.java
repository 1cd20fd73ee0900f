/*
 * Carries a work request's constraints as a value whose fields are set once, in the constructor's
 * argument order.
 */
package unnamed;

import java.util.Set;

/**
 * The conditions a work request names: network type (2 = connected), charging, idle, battery and
 * storage, trigger delays and content triggers.
 */
public final class WorkConstraints {
    public final int networkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    /**
     * A raw Set kept as passed in, not copied, so later changes to the caller's set show through
     * here.
     */
    public final Set contentUriTriggers;

    /**
     * Five positional int and boolean arguments come first; swapping two booleans still compiles,
     * so callers must keep this order.
     */
    public WorkConstraints(int networkType, boolean requiresCharging, boolean requiresDeviceIdle,
                           boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
                           long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.networkType = networkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }
}
