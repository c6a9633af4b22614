/*
 * Reads and writes settings in one SharedPreferences file, opened on first use and kept in a
 * static field. Every accessor goes through get, so any context can be passed.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the "jesus_color_config" preferences file.
 * One name: saveBoolean -> putBoolean; utils.Prefs.preferences -> preferences.
 */
public final class Preferences {
    public static final String NAME = "jesus_color_config";
    public static SharedPreferences preferences;

    public static SharedPreferences get(Context context) {
        if (preferences == null) {
            // The application context keeps the cached instance from holding on to an activity.
            preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    /**
     * apply returns at once and saves in the background, and later reads already see the new
     * value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /** Null when the key is not set. */
    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
