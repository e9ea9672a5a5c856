/*
 * Static setters, each assigning its second argument directly to one field of an AboutActivity,
 * with no check, so passing null leaves that field null. Each setter touches a different field, so
 * they can be called in any order.
 */
package app.ui;

import com.dalvivik.android.datacounter.legacy.activity.AboutActivity;

import app.traffic2.Environment;
import datacollection.DataCollectionManager;
import app.traffic2.UuidStore;

public abstract class AboutActivityInjections {
    public static void injectDataCollectionHelper(AboutActivity aboutActivity, Environment environment) {
        aboutActivity.dataCollectionHelper = environment;
    }

    public static void injectDataCollectionManager(AboutActivity aboutActivity, DataCollectionManager settingsStore) {
        aboutActivity.dataCollectionManager = settingsStore;
    }

    public static void injectOptInSettings(AboutActivity aboutActivity, UuidStore uuidStore) {
        aboutActivity.optInSettings = uuidStore;
    }
}
