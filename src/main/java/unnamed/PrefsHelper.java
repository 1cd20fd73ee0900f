package unnamed;

import android.content.Context;

/** Reads the level and track choices that the pickers saved; each is "" until chosen. */
public final class PrefsHelper {
    private PrefsHelper() {}

    private static String read(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The level code (also sent as the year). */
    public static String getLevel(Context context) {
        return read(context, "nevo", "nevo_list");
    }

    /** The level's description, shown as the home screen's subtitle. */
    public static String getLevelName(Context context) {
        return read(context, "nevo_name", "nevo_list");
    }

    /** The level's title. */
    public static String getTitle(Context context) {
        return read(context, "nevo_api", "nevo_api");
    }

    /** The chosen track (branch) of levels that have tracks. */
    public static String getBranch(Context context) {
        return read(context, "masslak", "masslak_list");
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
