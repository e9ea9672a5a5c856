/*
 * Picks a BottomNavSlot by API level: DataCollectionHelper on Android N (API 24) and above,
 * otherwise PreNougatSlot.
 */
package app.compat;

import android.os.Build;

public abstract class CompatFactory {

    public static BottomNavSlot create() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new DataCollectionHelper() : new PreNougatSlot();
    }
}
