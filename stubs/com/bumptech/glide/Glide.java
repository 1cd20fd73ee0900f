// Stand-in for the Glide image library (its published jar needs Android libraries that Maven
// Central does not serve as jars): one process-wide loader whose requests run on daemon threads.
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ImageRequestManager;

public final class Glide {
    private static Glide instance;

    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "image-load");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageRequestManager with(Context context) {
        if (instance == null) instance = new Glide();
        return new ImageRequestManager(instance, context);
    }
}
