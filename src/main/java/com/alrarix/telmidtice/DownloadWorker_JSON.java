/*
 * Background task that fetches a JSON document from the "url" input and parses it. When the
 * server's "update_needed" flag is true and a "data" object is present, it writes that object to
 * AdConfig.dataFile. It then stores meta.save_this_timestamp under "last_update_timestamp" in the
 * "verssin_json" preferences. The full response text is also saved under "latest_data" in the same
 * preferences, whether or not an update was needed. A missing URL fails before any network access,
 * and any exception during fetch, parse or write ends the work as a failure.
 */
package com.alrarix.telmidtice;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.WorkFailure;
import unnamed.WorkResult;

public class DownloadWorker_JSON extends Worker {

    public DownloadWorker_JSON(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public WorkResult doWork() {
        // Without a "url" input the work fails at once and no request is made.
        String jsonUrl = getInputData().getString("url");
        if (jsonUrl == null) {
            Log.d("DownloadWorker", "❌ لم يتم تمرير URL للتحميل");
            return new WorkFailure();
        }

        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("verssin_json", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was stored yet; whether the data file is rewritten is decided
        // by the server's flag below, not by this value.
        long lastUpdate = prefs.getLong("last_update_timestamp", 0);
        Log.d("DownloadWorker", "آخر تحديث محلي: " + lastUpdate);
        Log.d("DownloadWorker", "📡 URL المطلوب تحميله: " + jsonUrl);

        HttpURLConnection connection = null;
        try {
            URL url = new URL(jsonUrl);
            connection = (HttpURLConnection) url.openConnection();

            // التحقق إذا كان الرد gzip
            String contentEncoding = connection.getContentEncoding();
            InputStream inputStream;

            // Only a "gzip" encoding (any letter case) is unwrapped; any other encoding is read as
            // is.
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                inputStream = new GZIPInputStream(connection.getInputStream());
            } else {
                inputStream = connection.getInputStream();
            }

            connection.connect();

            // The stream unpacked above stays: a second gzip wrapper on it would find no header.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                inputStream = inputStream instanceof GZIPInputStream ? inputStream : new GZIPInputStream(connection.getInputStream());
            } else {
                inputStream = connection.getInputStream();
            }

            // قراءة البيانات
            StringBuilder result = new StringBuilder();
            // Lines are decoded as UTF-8 and rejoined with "\n", so "\r\n" endings become "\n" and
            // the text always ends in a newline. For example, {"a":1} is read back as {"a":1}
            // followed by "\n", which the JSON parser accepts.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }
            }

            connection.disconnect();

            String jsonText = result.toString();
            Log.d("DownloadWorker", "✅ تم تحميل البيانات بنجاح، حجمها: " + jsonText.length() + " بايت");

            // parse content the file jason
            JSONObject resultJson = new JSONObject(jsonText);

            // فحص إذا كان الإصدار جديداً أم لا
            boolean updateNeeded = resultJson.optBoolean("update_needed", false);

            // Both checks are needed: optBoolean gives false when the key is absent or not a
            // boolean, and getJSONObject throws if "data" is not an object, which would send the
            // run to the failure path.
            if (updateNeeded && resultJson.has("data")) {
                JSONObject data = resultJson.getJSONObject("data");

                // 1. حفظ ملف البيانات
                try (FileOutputStream out = new FileOutputStream(AdConfig.dataFile)) {
                    // Only the "data" sub-object is written, re-serialized by JSONObject, so the
                    // file holds compact JSON rather than the server's layout; any existing file
                    // is overwritten.
                    out.write(data.toString().getBytes("UTF-8"));
                }
                Log.d("DownloadWorker", "✅ تم حفظ البيانات في: " + AdConfig.dataFile.getAbsolutePath());

                // 2. تحديث زمن المزامنة (meta.save_this_timestamp)
                JSONObject metaObj = resultJson.optJSONObject("meta");
                // Without a "meta" object the file is still replaced but the stored timestamp
                // stays as it was; a missing save_this_timestamp stores 0.
                if (metaObj != null) {
                    long lastSync = metaObj.optLong("save_this_timestamp", 0);
                    context.getSharedPreferences("verssin_json", Context.MODE_PRIVATE).edit()
                            .putLong("last_update_timestamp", lastSync).apply();
                    Log.d("DownloadWorker", "✅ تم تحديث آخر تاريخ: " + lastSync);
                }
            } else {
                Log.d("DownloadWorker", "ℹ️ لا حاجة لتحديث الملف، بيانات السيرفر لم تتغير");
            }

            // حفظ البيانات محليًا
            prefs.edit()
                    .putString("latest_data", jsonText)
                    .apply();

            // Reached on both the update and no-update paths, after the raw text was queued for
            // saving.
            return WorkResult.success();

        } catch (Exception e) {
            Log.e("DownloadWorker", "❌ خطأ أثناء تحميل البيانات", e);
            // On success the connection was already closed after reading; this covers exceptions
            // thrown before that point.
            if (connection != null) connection.disconnect();
            return new WorkFailure();
        }
    }
}
