/*
 * Passes audio focus changes to a delegate listener on the looper of a given handler. The
 * constructor used sets the mode: 0 hands a FocusChangeTask to MediaUtil.postOrRun, and 1 builds a
 * PostedTask and decides here whether to run it or post it.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager.OnAudioFocusChangeListener delegate;
    public final Handler handler;
    public final byte mode;

    public AudioFocusForwarder(FocusCallback delegate, Handler handler) {
        this.delegate = delegate;
        Looper looper = handler.getLooper();
        String str = MediaUtilCompat.DEVICE_INFO;
        // Only the looper of the passed handler is kept; the new Handler has no callback of its
        // own.
        Handler newHandler = new Handler(looper, null);
        this.handler = newHandler;
        this.mode = 1;
    }

    public AudioFocusForwarder(AudioManager.OnAudioFocusChangeListener delegate, Handler handler) {
        this.delegate = delegate;
        String str = MediaUtil.DEVICE_INFO;
        this.handler = new Handler(handler.getLooper(), null);
        this.mode = 0;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        byte currentMode = mode;

        if (currentMode == 0) {
            MediaUtil.postOrRun(handler, new FocusChangeTask(this, focusChange, (byte) 0));
        } else {
            PostedTask task = new PostedTask(this, focusChange, (byte) 4);
            String str = MediaUtilCompat.DEVICE_INFO;
            Looper looper = handler.getLooper();
            // A focus change is dropped when the looper's thread is no longer alive. On that
            // looper's own thread the task runs at once; from any other thread it is posted.
            if (looper.getThread().isAlive()) {
                if (looper == Looper.myLooper()) {
                    task.run();
                } else {
                    handler.post(task);
                }
            }
        }
    }
}
