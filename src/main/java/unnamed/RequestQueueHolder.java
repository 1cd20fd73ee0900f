/*
 * Sends each request's URL through HttpURLConnection on a pool of four worker threads and posts
 * the outcome back through a main-looper Handler. add first hops to the main thread, then a worker
 * runs perform, which connects, checks the status, reads the body as UTF-8 and lets the request
 * parse it. Success goes to the request's listener and any thrown exception to its error listener,
 * both on the main thread. Every caller shares the single instance that get creates.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's request queue: runs each request over HTTP on a background thread and delivers the
 * result on the main thread.
 */
public final class RequestQueueHolder {
    /**
     * Created lazily by get under the class lock, so all callers share one pool and one handler.
     */
    private static RequestQueueHolder instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The four threads are daemon threads, so they do not keep the JVM alive while requests are in
     * flight.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "RequestQueue");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized RequestQueueHolder get(Context context) {
        if (instance == null) instance = new RequestQueueHolder();
        return instance;
    }

    /** Hands the request to a worker once the caller's current main-thread task is done. */
    public void add(NetworkRequest request) {
        mainHandler.post(() -> executor.execute(() -> perform(request)));
    }

    private void perform(NetworkRequest request) {
        // With no policy, the connect limit and the read limit are each 2500 ms; a policy of 10000
        // gives each phase its own 10 s.
        int timeout = request.timeoutPolicy != null ? request.timeoutPolicy.timeoutMs : 2500;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(encodeUrl(request.url)).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try {
                int status = connection.getResponseCode();
                // A status outside 200–299, such as 404, becomes an IOException that the catch
                // below sends to the error listener, so the body is never parsed.
                if (status < 200 || status > 299) throw new IOException("HTTP " + status + " for " + request.url);
                // parse runs here on the worker thread; only the delivery is posted to the main
                // thread.
                Object response = request.parse(readAll(connection.getInputStream()));
                mainHandler.post(() -> request.listener.onResponse(response));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // This also catches malformed URLs, timeouts and exceptions thrown by parse.
            mainHandler.post(() -> request.errorListener.onErrorResponse(e));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of stream, and the body is decoded as
            // UTF-8 whatever the response declares.
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** Percent-encodes spaces, controls and non-ASCII characters as UTF-8, as Android does. */
    static String encodeUrl(String url) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            // Bytes are signed, so every non-ASCII UTF-8 byte is negative and is escaped; a space,
            // any control byte and 0x7f are escaped too. For example, "a é" becomes a%20%C3%A9,
            // while '%' is copied as is.
            if (b > ' ' && b < 0x7f) {
                encoded.append((char) b);
            } else {
                encoded.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return encoded.toString();
    }
}
