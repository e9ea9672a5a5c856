/*
 * Static member-injection helpers that each assign one dependency into a MainActivity field.
 */
package com.dalvivik.android.datacounter;

import app.interception.Analytics;

import settings.AppSettings;

public abstract class MainActivitySetters {
    /**
     * Stores an Analytics, not a navigator, into the analytics field.
     */
    public static void setNavigator(MainActivity mainActivity, Analytics button) {
        mainActivity.analytics = button;
    }

    public static void setRepository(MainActivity mainActivity, AppSettings button10) {
        mainActivity.repository = button10;
    }

    /**
     * Stores an app.preferences.Settings into the settings field.
     */
    public static void setBillingCycle(MainActivity mainActivity, app.preferences.Settings button2) {
        mainActivity.settings = button2;
    }
}
