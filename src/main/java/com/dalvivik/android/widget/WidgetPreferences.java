/*
 * Reads and writes one widget's settings in a shared preference file by adding "_" plus the widget
 * id to each key, so widget 42's key "color" is stored as "color_42"; the Global methods use the
 * key unchanged. The SharedPreferences and its Editor are created on first use and cached. Put
 * methods only stage values in that editor, and nothing is stored until commit. Reads go to the
 * SharedPreferences, so a value that was put but not yet committed is not returned.
 */
package com.dalvivik.android.widget;

import android.content.Context;
import android.content.SharedPreferences;

public class WidgetPreferences {

    /**
     * Stored per widget, for example "widget_present_7" for widget id 7.
     */
    private static final String PREFERENCE_WIDGET_IS_PRESENT = "widget_present";

    protected SharedPreferences.Editor _editor;
    protected int _appWidgetId;
    protected String _appWidgetIdStr;

    protected SharedPreferences _sharedPreferences;

    public WidgetPreferences(final int appWidgetId) {
        _appWidgetId = appWidgetId;
        // Built once so every per-widget key gets the same suffix.
        _appWidgetIdStr = "_" + String.valueOf(appWidgetId);
    }

    public void setWidgetPresent(final Context context, final boolean present) {
        // Only staged; a later commit is needed to store it.
        getEditor(context).putBoolean(PREFERENCE_WIDGET_IS_PRESENT + _appWidgetIdStr, present);
    }

    public boolean isGlobalKeyExisting(final Context context, final String key) {
        return getSharedPreferences(context).contains(key);
    }

    public String getGlobalString(final Context context, final String key, final String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public boolean getGlobalBoolean(final Context context, final String key, final boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public void putGlobalString(final Context context, final String key, final String value) {
        getEditor(context).putString(key, value);
    }

    public int getGlobalInt(final Context context, final String key, final int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public void putGlobalInt(final Context context, final String key, final int value) {
        getEditor(context).putInt(key, value);
    }

    /**
     * Adds the widget suffix and reads through the global getter, so per-widget and global values
     * share one file.
     */
    public String getString(final Context context, final String key, final String defaultValue) {
        return getGlobalString(context, key + _appWidgetIdStr, defaultValue);
    }

    public void putString(final Context context, final String key, final String value) {
        getEditor(context).putString(key + _appWidgetIdStr, value);
    }

    public int getInt(final Context context, final String key, final int defaultValue) {
        return getGlobalInt(context, key + _appWidgetIdStr, defaultValue);
    }

    public void putInt(final Context context, final String key, final int value) {
        getEditor(context).putInt(key + _appWidgetIdStr, value);
    }

    public boolean getBoolean(final Context context, final String key, final boolean defaultValue) {
        return getGlobalBoolean(context, key + _appWidgetIdStr, defaultValue);
    }

    public void putBoolean(final Context context, final String key, final boolean value) {
        getEditor(context).putBoolean(key + _appWidgetIdStr, value);
    }

    /**
     * Writes everything staged since the editor was created; the editor stays cached, so later
     * puts go into the same editor.
     */
    public void commit(final Context context) {
        getEditor(context).commit();
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the cached
     * instance.
     */
    protected SharedPreferences getSharedPreferences(final Context context) {
        if (_sharedPreferences == null) {
            _sharedPreferences =
                context.getSharedPreferences("com.dalvivik.android.datacounter_preferences", Context.MODE_PRIVATE);
        }

        return _sharedPreferences;
    }

    protected SharedPreferences.Editor getEditor(final Context context) {
        if (_editor == null) {
            _editor = getSharedPreferences(context).edit();
        }
        return _editor;
    }

    /**
     * A widget whose flag was never committed reads as not present.
     */
    public boolean isPresent(final Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_WIDGET_IS_PRESENT + _appWidgetIdStr, false);
    }

    public int getAppWidgetId() {
        return _appWidgetId;
    }
}
