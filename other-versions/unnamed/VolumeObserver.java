/*
 * A content observer that hands change work to a single-thread executor. Each onChange submits one
 * ObserverTask, or does nothing while a task is already flagged as pending. It also keeps the
 * context, audio manager, listener and handler, and a last volume that starts at -1.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final VolumeListener listener;
    public final Handler handler;
    public final AtomicReference<Float> lastVolume = new AtomicReference<>(-1f);
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VolumeObserver(Handler handler, Context context, VolumeListener listener) {
        super(handler);
        this.handler = handler;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // getAndSet checks and raises the flag in one atomic step, so concurrent calls submit at
        // most one task until pending is cleared.
        boolean wasPending = pending.getAndSet(true);
        if (wasPending) return;

        ObserverTask task = new ObserverTask(this, (byte) 12);
        executor.submit(task);
    }
}
