/*
 * Helpers for the data-counter home-screen widgets: picking a text-size id per network type,
 * clipping a View to rounded corners, and gathering placed widget ids. textSizeForType dispatches
 * on NetworkType to one of three lookup tables that share the same size steps. getAllWidgetIds
 * collects ids from six widget provider classes through getAppWidgetIdsFor.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.dalvivik.android.datacounter.DataCounterWidgetV2
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.widget.framework.providers.BasicDataCounterWidget
import com.dalvivik.android.datacounter.widget.framework.providers.IconsDataCounterWidget
import com.dalvivik.android.datacounter.widget.framework.providers.SplitDataCounterWidget
import com.dalvivik.android.datacounter.widget.framework.providers.SyncDataCounterWidget
import com.dalvivik.android.datacounter.widget.framework.providers.SyncIconsDataCounterWidget
import network.NetworkType
import timber.log.Timber

/**
 * Returns an Int id from DrawableIds for the given size and network type. The when has no else
 * branch, so it must cover every NetworkType value and will not compile until each one has a table
 * here.
 */
fun textSizeForType(
    textSizeDp: Double,
    type: NetworkType,
): Int {
    Timber.d("textSizeDp:%s", textSizeDp)
    return when (type) {
        NetworkType.Roaming -> roamingTextSize(textSizeDp)
        NetworkType.Mobile -> mobileTextSize(textSizeDp)
        NetworkType.Wifi -> wifiTextSize(textSizeDp)
    }
}

// Unknown sizes fall back to the 12 dp resource.
private fun mobileTextSize(textSizeDp: Double): Int {
    // Matching uses exact Double equality. For example, 10.5 maps to mobileText10, while 10.25 or
    // 11.0 falls to the else branch and gets mobileText12.
    return when (textSizeDp) {
        8.0, 8.5 -> DrawableIds.mobileText8
        10.0, 10.5 -> DrawableIds.mobileText10
        12.0, 12.5 -> DrawableIds.mobileText12
        14.0, 14.5 -> DrawableIds.mobileText14
        16.0, 16.5 -> DrawableIds.mobileText16
        18.0, 18.5 -> DrawableIds.mobileText18
        20.0, 20.5 -> DrawableIds.mobileText20
        22.0, 22.5 -> DrawableIds.mobileText22
        24.0, 24.5 -> DrawableIds.mobileText24
        26.0, 26.5 -> DrawableIds.mobileText26
        else -> DrawableIds.mobileText12
    }
}

/**
 * Uses the same size steps and fallback as mobileTextSize, but returns roaming ids.
 */
private fun roamingTextSize(textSizeDp: Double): Int {
    return when (textSizeDp) {
        8.0, 8.5 -> DrawableIds.roamingText8
        10.0, 10.5 -> DrawableIds.roamingText10
        12.0, 12.5 -> DrawableIds.roamingText12
        14.0, 14.5 -> DrawableIds.roamingText14
        16.0, 16.5 -> DrawableIds.roamingText16
        18.0, 18.5 -> DrawableIds.roamingText18
        20.0, 20.5 -> DrawableIds.roamingText20
        22.0, 22.5 -> DrawableIds.roamingText22
        24.0, 24.5 -> DrawableIds.roamingText24
        26.0, 26.5 -> DrawableIds.roamingText26
        else -> DrawableIds.roamingText12
    }
}

/**
 * Same table for Wi-Fi; for example, 26.5 gives wifiText26 and 27.0 gives wifiText12.
 */
private fun wifiTextSize(textSizeDp: Double): Int {
    return when (textSizeDp) {
        8.0, 8.5 -> DrawableIds.wifiText8
        10.0, 10.5 -> DrawableIds.wifiText10
        12.0, 12.5 -> DrawableIds.wifiText12
        14.0, 14.5 -> DrawableIds.wifiText14
        16.0, 16.5 -> DrawableIds.wifiText16
        18.0, 18.5 -> DrawableIds.wifiText18
        20.0, 20.5 -> DrawableIds.wifiText20
        22.0, 22.5 -> DrawableIds.wifiText22
        24.0, 24.5 -> DrawableIds.wifiText24
        26.0, 26.5 -> DrawableIds.wifiText26
        else -> DrawableIds.wifiText12
    }
}

fun View.applyRoundedOutline() {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The view's width and height are read each time getOutline is called, so the
            // rectangle follows the view's current size. The 24f corner radius is in pixels, not
            // dp.
            outline.setRoundRect(0, 0, view.width, view.height, 24f)
        }
    }
    // Without this, the outline only shapes shadows and the content is not clipped to the rounded
    // corners.
    clipToOutline = true
}

fun Context.getAppWidgetIdsFor(
    widgetManager: AppWidgetManager,
    cls: Class<*>,
): IntArray {
    // Returns the ids of every placed widget whose provider is cls in this context's package.
    return widgetManager.getAppWidgetIds(ComponentName(this, cls))
}

fun Context.getAllWidgetIds(
    widgetManager: AppWidgetManager = AppWidgetManager.getInstance(this),
): IntArray {
    // The arrays are concatenated in this fixed provider order, and the result is empty when no
    // widgets are placed.
    return getAppWidgetIdsFor(widgetManager, BasicDataCounterWidget::class.java) +
        getAppWidgetIdsFor(widgetManager, SyncDataCounterWidget::class.java) +
        getAppWidgetIdsFor(widgetManager, DataCounterWidgetV2::class.java) +
        getAppWidgetIdsFor(widgetManager, IconsDataCounterWidget::class.java) +
        getAppWidgetIdsFor(widgetManager, SyncIconsDataCounterWidget::class.java) +
        getAppWidgetIdsFor(widgetManager, SplitDataCounterWidget::class.java)
}
