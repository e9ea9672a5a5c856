/*
 * Starts an Intent from a SpeedMeterTileService with startActivityAndCollapse, which also
 * collapses the quick-settings panel.
 */
package app.legacy;

import android.content.Intent;

import com.dalvivik.android.datacounter.legacy.service.SpeedMeterTileService;

public abstract class SpeedMeterTileIntentStarter {
  public static void startIntentActivity(SpeedMeterTileService instance, Intent i) {
    instance.startActivityAndCollapse(i);
  }
}
