package app.support;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads the app's default shared preferences (the ones the settings screens write).
 */
public final class Prefs {

    private Prefs() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
