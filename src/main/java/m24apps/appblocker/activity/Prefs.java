/*
 * Thin wrappers over the default SharedPreferences, used by the screens for flags such as the
 * purchase state, the PIN and the lock switch.
 */
package m24apps.appblocker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Boolean and string values kept in the app's default SharedPreferences.
 */
public class Prefs {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Gives null when the key was never stored.
     */
    public static String getStringPref(Context context, String key) {
        return getStringPref(context, key, null);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setStringPref(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
