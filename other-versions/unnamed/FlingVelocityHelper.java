/*
 * Turns generic motion events on one axis into fling velocities and passes them to a
 * FlingConsumer. When the event's source, device or axis changes, the minimum and maximum fling
 * velocities are reloaded, through the API 34 helper or a resource lookup on older releases, and
 * the event is treated as the start of a new gesture. Events feed a pooled VelocityTracker; before
 * API 34, rotary encoder events are also kept in a 20-slot ring of VelocitySample in a shared map,
 * from which the code works out that axis's velocity itself. The result is scaled by the consumer,
 * checked against the minimum, clamped to the maximum and dispatched.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.Map;
import java.util.Objects;

public final class FlingVelocityHelper {
    public final Context context;
    public final FlingConsumer listener;
    public int lastDeviceId;
    public int lastSource;
    public VelocityTracker velocityTracker;
    public float lastVelocity = 0.0f;
    /**
     * -1 never equals a real axis, so the first event always loads the velocity range.
     */
    public int lastAxis = -1;
    /**
     * A minimum of Integer.MAX_VALUE means flinging is not available for the current source,
     * device and axis.
     */
    public final int[] flingVelocityRange = {Integer.MAX_VALUE, 0};

    public FlingVelocityHelper(Context context, FlingConsumer listener) {
        this.lastSource = -1;
        this.lastDeviceId = -1;
        this.context = context;
        this.listener = listener;
    }

    public final void handleMotionEvent(MotionEvent event, int axis) {
        boolean isThisEventTheFirstGenericMotionEvent;
        int source = event.getSource();
        int deviceId = event.getDeviceId();
        // The velocity range is looked up only when the source, device or axis changes; such an
        // event also forces a consumer reset further down.
        if (this.lastSource != source || this.lastDeviceId != deviceId || this.lastAxis != axis) {
            Context context = this.context;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            int deviceId2 = event.getDeviceId();
            int source2 = event.getSource();
            int sdkInt = Build.VERSION.SDK_INT;
            int minVelocity = sdkInt >= 34 ? VelocityApi34.getMinFlingVelocity(configuration, deviceId2, axis, source2) : getViewConfigurationMinOrMaxFlingVelocity(context, configuration, deviceId2, source2, axis, true);
            int[] range = this.flingVelocityRange;
            range[0] = minVelocity;
            int deviceId3 = event.getDeviceId();
            int source3 = event.getSource();
            int maxVelocity = sdkInt >= 34 ? VelocityApi34.getMaxFlingVelocity(configuration, deviceId3, axis, source3) : getViewConfigurationMinOrMaxFlingVelocity(context, configuration, deviceId3, source3, axis, false);
            range[1] = maxVelocity;
            this.lastSource = source;
            this.lastDeviceId = deviceId;
            this.lastAxis = axis;
            isThisEventTheFirstGenericMotionEvent = true;
        } else {
            isThisEventTheFirstGenericMotionEvent = false;
        }
        int minVelocity2 = this.flingVelocityRange[0];
        // With no usable minimum the tracker is released and the event ignored: no reset and no
        // dispatch.
        if (minVelocity2 == Integer.MAX_VALUE) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
                return;
            }
            return;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker tracker = this.velocityTracker;
        // The map is keyed by tracker, so each pooled tracker carries its own rotary sample
        // history.
        Map<VelocityTracker, VelocitySample> map = VelocityTrackerMap.velocitySamples;
        tracker.addMovement(event);
        // Before API 34 rotary encoder motion is tracked by hand
        if (Build.VERSION.SDK_INT < 34 && event.getSource() == 4194304) {
            if (!map.containsKey(tracker)) {
                map.put(tracker, new VelocitySample());
            }
            VelocitySample sample = map.get(tracker);
            long[] timestamps = sample.timestamps;
            long eventTime = event.getEventTime();
            int count = sample.count;
            // A gap of more than 40 ms starts a new series
            if (count != 0 && eventTime - timestamps[sample.index] > 40L) {
                sample.count = 0;
                sample.velocity = 0.0f;
                count = 0;
            }
            // The index moves forward before the write, and count stays at most 20, so the oldest
            // slot is overwritten once the ring is full.
            int index = sample.index = (sample.index + 1) % 20;
            if (count != 20) {
                count++;
                sample.count = count;
            }
            sample.values[index] = event.getAxisValue(26);
            timestamps[sample.index] = eventTime;
        }
        // Units of 1000 give per-second velocities, and the Float.MAX_VALUE cap leaves all
        // limiting to the clamp at the end.
        tracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
        VelocitySample sample2 = map.get(tracker);
        if (sample2 != null) {
            float[] values = sample2.values;
            long[] timestamps = sample2.timestamps;
            int count = sample2.count;
            float rawVelocity = 0.0f;
            if (count >= 2) {
                int newest = sample2.index;
                // Finds the oldest sample still counted: with index 5 and count 3 it gives (5 + 20
                // - 2) % 20 = 3, so slots 3, 4 and 5 are used.
                int start = (newest + 20 - (count - 1)) % 20;
                long newestTime = timestamps[newest];
                long startTime;
                // Drop samples more than 100 ms older than the newest one
                while (true) {
                    startTime = timestamps[start];
                    if (newestTime - startTime <= 100L) {
                        break;
                    }
                    // Stale samples are dropped from the stored count for good. The loop always
                    // ends, because the newest sample is 0 ms from itself.
                    sample2.count--;
                    start = (start + 1) % 20;
                }
                int remaining = sample2.count;
                if (remaining >= 2) {
                    if (remaining == 2) {
                        int next = (start + 1) % 20;
                        long nextTime = timestamps[next];
                        if (startTime != nextTime) {
                            // With two samples the velocity is the newer value divided by the gap
                            // in ms; 3 units over 10 ms give 0.3, which becomes 300 per second
                            // below.
                            rawVelocity = values[next] / (nextTime - startTime);
                        }
                    } else {
                        // Velocity from the accumulated kinetic energy of the segments
                        float work = 0.0f;
                        int segments = 0;
                        for (int step = 0; step < sample2.count - 1; step++) {
                            long prevTime = timestamps[(start + step) % 20];
                            int next = (start + step + 1) % 20;
                            if (timestamps[next] != prevTime) {
                                segments++;
                                // Work is turned back into a signed velocity as sqrt(2 * |work|),
                                // the same step used for the final result.
                                float previousVelocity = (work < 0.0f ? -1.0f : 1.0f) * ((float) Math.sqrt(Math.abs(work) * 2.0f));
                                float segmentVelocity = values[next] / (timestamps[next] - prevTime);
                                work += Math.abs(segmentVelocity) * (segmentVelocity - previousVelocity);
                                if (segments == 1) {
                                    // The first segment's work is halved, so a single segment of
                                    // velocity 0.2 gives 0.2 * 0.2 * 0.5 = 0.02, which returns
                                    // exactly 0.2.
                                    work *= 0.5f;
                                }
                            }
                        }
                        rawVelocity = (work < 0.0f ? -1.0f : 1.0f) * ((float) Math.sqrt(Math.abs(work) * 2.0f));
                    }
                }
            }
            // Converts per-millisecond to per-second and clamps to the finite float range, so an
            // infinite result becomes plus or minus Float.MAX_VALUE.
            float scaled = rawVelocity * 1000.0f;
            sample2.velocity = scaled;
            if (scaled < -3.4028235E38f) {
                sample2.velocity = -3.4028235E38f;
            } else if (scaled > Float.MAX_VALUE) {
                sample2.velocity = Float.MAX_VALUE;
            }
        }
        float velocity;
        // Before API 34, axis 0 reads X, axis 1 reads Y, and only axis 26 reads the hand-computed
        // sample; any other axis gets 0.
        if (Build.VERSION.SDK_INT >= 34) {
            velocity = VelocityApi34.getVelocity(tracker, axis);
        } else if (axis == 0) {
            velocity = tracker.getXVelocity();
        } else if (axis == 1) {
            velocity = tracker.getYVelocity();
        } else {
            VelocitySample rotarySample = map.get(tracker);
            velocity = rotarySample != null && axis == 26 ? rotarySample.velocity : 0.0f;
        }
        FlingConsumer flingConsumer = this.listener;
        float scale = flingConsumer.getScale() * velocity;
        float signum = Math.signum(scale);
        // A reset also happens when the direction flips. lastVelocity is 0 after a declined
        // dispatch, so the next non-zero velocity always triggers a reset.
        if (isThisEventTheFirstGenericMotionEvent || (signum != Math.signum(this.lastVelocity) && signum != 0.0f)) {
            flingConsumer.reset();
        }
        // Velocities below the minimum are dropped and leave lastVelocity unchanged.
        if (Math.abs(scale) < this.flingVelocityRange[0]) {
            return;
        }
        int[] range2 = this.flingVelocityRange;
        // Clamps to plus or minus the maximum; with a maximum of 8000, a scaled velocity of -9500
        // is sent as -8000.
        float max = Math.max(-range2[1], Math.min(scale, range2[1]));
        this.lastVelocity = flingConsumer.dispatch(max) ? max : 0.0f;
    }

    private static int getViewConfigurationMinOrMaxFlingVelocity(Context context, ViewConfiguration viewConfiguration, int deviceId, int sourceType, int axis, boolean isMin) {
        InputDevice device = InputDevice.getDevice(deviceId);
        // Unsupported cases return MAX_VALUE for a minimum and MIN_VALUE for a maximum; the caller
        // treats a MAX_VALUE minimum as no fling.
        if (device == null || device.getMotionRange(axis, sourceType) == null) {
            return isMin ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        }
        // -1 marks the non-rotary case, which falls back to the standard scaled fling velocities,
        // while 0 from getIdentifier means the rotary resource is missing.
        int identifier = -1;
        if (sourceType == 4194304 && axis == 26) {
            if (isMin) {
                identifier = context.getResources().getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen", "android");
            } else {
                identifier = context.getResources().getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen", "android");
            }
        }
        Objects.requireNonNull(viewConfiguration);
        if (identifier == -1) {
            return isMin ? viewConfiguration.getScaledMinimumFlingVelocity() : viewConfiguration.getScaledMaximumFlingVelocity();
        } else if (identifier == 0) {
            return isMin ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        } else {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(identifier);
            if (dimensionPixelSize < 0) {
                return isMin ? Integer.MAX_VALUE : Integer.MIN_VALUE;
            }
            return dimensionPixelSize;
        }
    }
}
