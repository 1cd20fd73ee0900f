/*
 * Holds the whole app's settings as public static fields shared by the process; until init runs
 * they hold the compiled defaults shown here. init first points host and baseUrl at the system
 * property or the default, then locates the saved file in the app's private files directory. If
 * that file exists, init parses it as one JSON object and overwrites each field whose key is
 * present, leaving the rest unchanged. configLoaded turns true only when every field was read
 * without an exception.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration: compiled defaults, replaced by the values of the config file that
 * DownloadWorker_JSON saves (its keys are the field names below). The system property
 * {@code telmidtice.host} points the server address elsewhere.
 */
public final class AdConfig {
    public static String host = "https://app-host.example/apps/menasat_tice";
    public static String appKey = "telmidtice";
    /**
     * Starts equal to appKey; only a saved file value replaces it.
     */
    public static String apiKey = appKey;
    public static String baseUrl = host;
    public static File dataFile;
    public static boolean configLoaded;
    public static String bannerNetwork = "admob";
    public static String interstitialNetwork = "admob";
    public static String adsEnabled = "true";
    public static String clickInterval = "3";
    public static String loadOnDemand = "false";
    public static List<String> cpaBannerImages = new ArrayList<>();
    public static List<String> cpaInterstitialUrls = new ArrayList<>();
    public static String admobInterstitialId = "";
    public static String facebookInterstitialId = "";
    public static String facebookBannerId = "";
    public static String appOpenAdUnitId = "";
    public static String enabledFlag = "true";
    public static String secondaryFlag = "true";
    public static int cooldownMinutes = 5;
    public static long loadTimeoutSeconds = 30;
    public static boolean ratingEnabled;
    public static String headerEnabled = "false";
    public static String headerHtml = "";
    public static String gateEnabled = "true";
    public static String downloadEnabled = "true";
    public static String nativeAdStyle = "banner";
    public static boolean enabled;

    /** Sets the server address and the data file, then reads the saved config values when there are any. */
    public static void init(Context context) {
        // getProperty returns the current host when the property is unset, so the compiled address
        // stays.
        host = System.getProperty("telmidtice.host", host);
        // Reset here so that a baseUrl saved in the file, read below, takes precedence over the
        // property.
        baseUrl = host;
        dataFile = new File(context.getFilesDir(), "config_data.json");
        // With no saved file every field keeps its default and configLoaded stays false.
        if (!dataFile.exists()) return;
        try {
            // The whole file is read as UTF-8 text; unparsable JSON throws and lands in the catch
            // below.
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            apiKey = data.optString("apiKey", apiKey);
            baseUrl = data.optString("baseUrl", baseUrl);
            bannerNetwork = data.optString("bannerNetwork", bannerNetwork);
            interstitialNetwork = data.optString("interstitialNetwork", interstitialNetwork);
            adsEnabled = data.optString("adsEnabled", adsEnabled);
            clickInterval = data.optString("clickInterval", clickInterval);
            loadOnDemand = data.optString("loadOnDemand", loadOnDemand);
            cpaBannerImages = list(data.optJSONArray("cpaBannerImages"), cpaBannerImages);
            cpaInterstitialUrls = list(data.optJSONArray("cpaInterstitialUrls"), cpaInterstitialUrls);
            admobInterstitialId = data.optString("admobInterstitialId", admobInterstitialId);
            facebookInterstitialId = data.optString("facebookInterstitialId", facebookInterstitialId);
            facebookBannerId = data.optString("facebookBannerId", facebookBannerId);
            appOpenAdUnitId = data.optString("appOpenAdUnitId", appOpenAdUnitId);
            enabledFlag = data.optString("enabledFlag", enabledFlag);
            secondaryFlag = data.optString("secondaryFlag", secondaryFlag);
            // optInt and optLong fall back to the current value when the key is missing or cannot
            // be turned into a number.
            cooldownMinutes = data.optInt("cooldownMinutes", cooldownMinutes);
            loadTimeoutSeconds = data.optLong("loadTimeoutSeconds", loadTimeoutSeconds);
            ratingEnabled = data.optBoolean("ratingEnabled", ratingEnabled);
            headerEnabled = data.optString("headerEnabled", headerEnabled);
            headerHtml = data.optString("headerHtml", headerHtml);
            gateEnabled = data.optString("gateEnabled", gateEnabled);
            downloadEnabled = data.optString("downloadEnabled", downloadEnabled);
            nativeAdStyle = data.optString("nativeAdStyle", nativeAdStyle);
            // Set last, so an exception partway leaves the earlier fields updated, the later ones
            // at their defaults, and this flag false.
            configLoaded = true;
        } catch (Exception e) {
            // Logged and swallowed, so a bad file never stops init's caller.
            android.util.Log.e("AdConfig", "config file unreadable", e);
        }
    }

    /**
     * Keeps the current list when the key is absent or not an array; otherwise builds a new list
     * converting each element with optString, so [1, "a"] becomes ["1", "a"].
     */
    private static List<String> list(JSONArray array, List<String> current) {
        if (array == null) return current;
        List<String> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) items.add(array.optString(i));
        return items;
    }
}
