/*
 * Wraps the single private SharedPreferences file named by PREF_FILE. clear() uses apply, so the
 * cleared state is seen at once through the in-memory preferences while the write to disk finishes
 * later.
 */
package m24apps.appblocker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Short-lived values kept in a preferences file of their own; clear() empties only that file, so
 * the values of Prefs (purchase flag, PIN switch) stay.
 */
public class AppPreference {

    public static final String PREF_FILE = "app_preference";

    public SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
