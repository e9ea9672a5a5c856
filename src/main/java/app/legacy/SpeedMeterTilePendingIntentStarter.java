/*
 * Starts a PendingIntent from a SpeedMeterTileService through the PendingIntent overload of
 * startActivityAndCollapse, which also collapses the quick-settings panel.
 */
package app.legacy;

import android.app.PendingIntent;

import com.dalvivik.android.datacounter.legacy.service.SpeedMeterTileService;

public abstract class SpeedMeterTilePendingIntentStarter {
  public static void startPendingActivity(SpeedMeterTileService instance, PendingIntent pi) {
    instance.startActivityAndCollapse(pi);
  }
}
