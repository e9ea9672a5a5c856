/*
 * Returns the quick-settings Tile of a SpeedMeterTileService by calling its getQsTile.
 */
package app.legacy;

import android.service.quicksettings.Tile;

import com.dalvivik.android.datacounter.legacy.service.SpeedMeterTileService;

public abstract class SpeedMeterTileAccessor {
  public static Tile getTile(SpeedMeterTileService instance) {
    return instance.getQsTile();
  }
}
