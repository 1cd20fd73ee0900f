package unnamed;

import android.content.Context;

/** Stores the chosen track; does nothing without a context. */
public final class PreferenceStore {
    private PreferenceStore() {}

    public static void saveValue(Context context, String value) {
        if (context == null) return;
        context.getSharedPreferences("masslak", Context.MODE_PRIVATE).edit().putString("masslak_list", value).apply();
    }
}
