/*
 * Background task that keeps a local copy of an HTML page in chat.html under the app's files
 * directory. It downloads only when the server's Last-Modified time is newer than the value stored
 * under "last_update_timestamp_chat" in the "verssin_json" preferences. A HEAD request fetches
 * that header first; only if it is newer does a GET fetch the body, unwrap gzip when the server
 * confirms it, write the file and store the server time. A missing "url" input fails immediately,
 * and IOExceptions also end as failure.
 */
package com.alrarix.telmidtice;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import unnamed.WorkFailure;
import unnamed.WorkResult;

public class HtmlDownloadWorker extends Worker {

    public HtmlDownloadWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
    }

    @Override
    public WorkResult doWork() {
        String urlString = getInputData().getString("url");
        // No input URL means nothing can be checked, so the work fails without network access.
        if (urlString == null) return new WorkFailure();

        try {
            Context context = getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("verssin_json", Context.MODE_PRIVATE);

            // 1. جلب وقت آخر تحديث محلي (إذا لم يوجد نستخدم 0)
            long localLastModified = prefs.getLong("last_update_timestamp_chat", 0);

            // 2. الاستعلام عن وقت التعديل على السيرفر أولاً (Header Request)
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("HEAD"); // نطلب الرؤوس فقط لتوفير البيانات
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.connect();

            // getLastModified returns 0 when the header is absent; with a stored 0 the check below
            // is then 0 > 0, which is false, so nothing downloads.
            long serverLastModified = connection.getLastModified();
            connection.disconnect();

            // 3. المقارنة: إذا كان السيرفر لديه نسخة أحدث، نقوم بالتحميل
            if (serverLastModified > localLastModified) {

                // ===== بدء التحميل لأن الملف تغير =====
                HttpURLConnection downloadConn = (HttpURLConnection) url.openConnection();
                downloadConn.setRequestProperty("Accept-Encoding", "gzip");
                downloadConn.connect();

                InputStream is = downloadConn.getInputStream();
                // gzip was only requested, so the body is unwrapped only when Content-Encoding
                // confirms the server actually used it.
                if ("gzip".equalsIgnoreCase(downloadConn.getContentEncoding())) {
                    is = new GZIPInputStream(is);
                }

                // No charset is given, so the platform default (UTF-8 on Android) decodes the
                // page.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                } finally {
                    // The finally block closes the reader and the connection even when reading
                    // throws; that exception then reaches the catch and the work fails.
                    reader.close();
                    downloadConn.disconnect();
                }
                // ===== نهاية التحميل =====

                // 4. حفظ المحتوى في الملف
                String fileName = "chat.html";
                File file = new File(context.getFilesDir(), fileName);
                try (FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
                    // Overwrites any earlier copy; the text carries "\n" line ends from the read
                    // loop and is encoded with the default charset.
                    fos.write(sb.toString().getBytes());
                }

                // 5. تحديث "بصمة الوقت" المحلية بالقيمة التي جلبناها من السيرفر
                SharedPreferences.Editor editor = context.getSharedPreferences("verssin_json", Context.MODE_PRIVATE).edit();
                // Stored only after the file was written, so a failed write keeps the old time and
                // the next run tries again.
                editor.putLong("last_update_timestamp_chat", serverLastModified);
                editor.apply();

                Log.d("HtmlDownloadWorker", "HTML تم تحميله وحفظه بنجاح!");
            } else {
                Log.d("HtmlDownloadWorker", "الملف محلي حديث، لا حاجة للتحميل.");
            }

            return WorkResult.success();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("HtmlDownloadWorker", "فشل تحميل HTML");
            return new WorkFailure();
        }
    }
}
