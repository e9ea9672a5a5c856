/*
 * Builds the RemoteViews tree for a data-usage home screen widget. build2 inflates the main
 * layout, clears its line container and appends one row per WidgetLine, each with usage text, an
 * optional network-type icon and an optional quota progress bitmap. The byte formatter is rebuilt
 * at the start of every build2 call and kept in a lateinit field that the private row helpers
 * read, so they may only run after build2 has set it. Padding, the sync-time footer and the
 * background are applied to the main layout, with padding set before the rows and the footer and
 * background after them.
 */
package widget

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.widget.textSizeForType
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.config.WidgetConfig
import format.DataFormatter
import settings.AppSettings
import utils.TimeUtils
import network.NetworkType
import timber.log.Timber

class WidgetViewFactory {
    /**
     * Read by formatUsage; if it is reached before build2 has assigned this field, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var byteConverter: DataFormatter

    /**
     * The row is built as its own RemoteViews and nested in this layout's container; inside apply,
     * this means the row, so this@addLine is needed to reach the parent.
     */
    private fun RemoteViews.addLine(context: Context, appConfig: WidgetConfig, data: WidgetLine) {
        buildLine(context, appConfig, data).apply {
            this@addLine.addView(ViewIds.linesContainer, this)
        }
    }

    /**
     * Converts dp to pixels by multiplying by the density and truncating. At density 2.0, compact
     * gives 4 px per side and normal gives 32 px, with 2 px top and 10 px bottom.
     */
    private fun RemoteViews.applyPadding(context: Context, compact: Boolean) {
        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.density
        val widthPadding: Int
        if (compact) {
            widthPadding = (2 * density).toInt()
            Timber.d("[DCWidget] Using compact mode for widget")
        } else {
            widthPadding = (16 * density).toInt()
        }

        val topPadding = (1 * density).toInt()
        val bottomPadding = (5 * density).toInt()
        setViewPadding(ViewIds.linesContainer, widthPadding, topPadding, widthPadding, bottomPadding)
    }

    private fun buildLine(
        context: Context,
        appConfig: WidgetConfig,
        data: WidgetLine,
    ): RemoteViews {
        val subscriberId = data.subscriberId
        Timber.d("subscriberId:%s", subscriberId)

        val usage = formatUsage(data.upload.bytes, data.download.bytes, appConfig)

        // Each row inflates a fresh widgetLine layout so that several rows can sit in the same
        // container.
        return RemoteViews(context.packageName, LayoutIds.widgetLine).apply {
            applyNetworkIcon(appConfig, data.type)
            applyUsageText(appConfig, usage)
            applyProgressBitmap(appConfig, data)
        }
    }

    private fun formatUsage(upload: Long, download: Long, appConfig: WidgetConfig): String {
        // With split on, upload comes first: upload and download are formatted separately and
        // joined with " / ". Otherwise their sum is formatted once and asserted non-null.
        return if (appConfig.isSplitInAndOut) {
            "${byteConverter.format(upload)} / ${byteConverter.format(download)}"
        } else {
            byteConverter.format(download + upload)!!
        }
    }

    /**
     * The current time in this pattern becomes the sync-time footer text.
     */
    private fun formatTimestamp(): String = TimeUtils.getTime("EEE dd MMM HH:mm")

    private fun RemoteViews.applyBackground(appConfig: WidgetConfig) {
        val backgroundColor = appConfig.backgroundColorWithTransparency
        // setInt invokes setBackgroundColor on the remote view by name.
        setInt(ViewIds.background, "setBackgroundColor", backgroundColor)
    }

    private fun RemoteViews.applyNetworkIcon(
        appConfig: WidgetConfig,
        type: NetworkType,
    ) {
        val showNetworkTypeIcon = appConfig.isEnableNetworkTypeIcons
        if (showNetworkTypeIcon) {
            val textSize = appConfig.textSizeDp
            // The result is used as a drawable resource id, chosen from both the text size and the
            // network type.
            val iconResource = textSizeForType(textSize.toDouble(), type)
            setViewVisibility(ViewIds.networkTypeIcon, View.VISIBLE)
            setImageViewResource(ViewIds.networkTypeIcon, iconResource)
            // Tints the icon with the label color so icon and text match.
            setInt(
                ViewIds.networkTypeIcon,
                "setColorFilter",
                appConfig.textColorInt,
            )
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no room in the row.
            setViewVisibility(ViewIds.networkTypeIcon, View.GONE)
        }
    }

    private fun RemoteViews.applyProgressBitmap(
        appConfig: WidgetConfig,
        data: WidgetLine,
    ) {
        val billingCycleConfig = appConfig.getBillingCycleConfig(data.subscriberId)
        // The bar is set up only for an enabled, positive quota; otherwise nothing here touches
        // the view, so the layout's own default visibility applies.
        if (billingCycleConfig.isQuotaEnabled && billingCycleConfig.quotaInBytesLong > 0) {
            // Combines usage against quota, taken from the line's total bytes, with how far the
            // billing period has elapsed, drawn in the text color.
            val progressBitmap = UsageBarRenderer.renderBitmap(
                billingCycleConfig.getUsageProgressInPercent(data.total.bytes),
                billingCycleConfig.dateProgressInPercent,
                appConfig.textColorInt,
            )
            setImageViewBitmap(ViewIds.usageProgress, progressBitmap)
            setViewVisibility(ViewIds.usageProgress, View.VISIBLE)
        }
    }

    private fun RemoteViews.applyUsageText(appConfig: WidgetConfig, usage: String?) {
        val labelColor = appConfig.textColorInt
        val labelSize = appConfig.textSizeDp.toDouble().toFloat()
        setTextColor(ViewIds.usageText, labelColor)
        setTextViewTextSize(ViewIds.usageText, TypedValue.COMPLEX_UNIT_DIP, labelSize)
        setTextViewText(ViewIds.usageText, usage)
    }

    private fun RemoteViews.applySubscribedSince(appConfig: WidgetConfig, remeteIncrement: String?) {
        val isSyncTimeShown = appConfig.isSyncTimeShown
        setViewVisibility(
            ViewIds.syncTimeContainer,
            if (isSyncTimeShown) View.VISIBLE else View.GONE,
        )
        if (!isSyncTimeShown) {
            return
        }

        val activatedTextLabelColor = appConfig.textColorInt
        // The footer uses half the main text size, so 14 dp text gives a 7 dp footer.
        val activatedTextSizeLabel = appConfig.textSizeDp.toDouble().toFloat() / 2
        setTextColor(ViewIds.syncTimeText, activatedTextLabelColor)
        setInt(ViewIds.syncTimeIcon, "setColorFilter", activatedTextLabelColor)
        setTextViewTextSize(
            ViewIds.syncTimeText,
            TypedValue.COMPLEX_UNIT_DIP,
            activatedTextSizeLabel
        )
        setTextViewText(
            ViewIds.syncTimeText,
            remeteIncrement,
        )
        // RemoteViews layout size setters exist from API 31 on. The icon becomes 1.2 times the
        // footer text, so 7 dp text gives an 8.4 dp icon.
        if (Build.VERSION.SDK_INT >= 31) {
            setViewLayoutWidth(ViewIds.syncTimeIcon, activatedTextSizeLabel * 1.2f, TypedValue.COMPLEX_UNIT_DIP)
            setViewLayoutHeight(ViewIds.syncTimeIcon, activatedTextSizeLabel * 1.2f, TypedValue.COMPLEX_UNIT_DIP)
        } else {
            // Without layout size setters, the icon is scaled through its padding
            val padding = (13.25 - activatedTextSizeLabel).toInt()
            // Larger text means less padding, which leaves a larger icon. With 7 dp text, 13.25 −
            // 7 = 6.25 truncates to 6 px on every side.
            setViewPadding(ViewIds.syncTimeIcon, padding, padding, padding, padding)
        }
    }

    /**
     * width only chooses compact padding; the default Int.MAX_VALUE, used when no width is passed,
     * always gives normal padding.
     */
    fun build2(
        context: Context,
        widgetConfig: WidgetConfig,
        lines: List<WidgetLine>,
        openAppOnClick: Boolean,
        width: Int = Int.MAX_VALUE,
    ): RemoteViews {
        // Rebuilt on every call, so changes to the decimal or IEC settings apply at the next
        // rebuild.
        byteConverter = DataFormatter.Builder()
            .displayDecimals(widgetConfig.isDisplayDecimals)
            .useIecSizes(AppSettings.getInstance(context).shouldUseIecSizes())
            .useShortFormat(false)
            .build()

        return RemoteViews(context.packageName, LayoutIds.widgetMain).apply {
            // Empties the container so that only the rows appended below appear in it.
            removeAllViews(ViewIds.linesContainer)
            if (openAppOnClick) {
                // The whole lines container is the click target; without openAppOnClick, no intent
                // is attached.
                setOnClickPendingIntent(ViewIds.linesContainer, MainActivity.getPendingIntent(context, widgetConfig))
            }
            // Widths below 80 are compact, so 79 uses 2 dp sides and 80 uses 16 dp.
            applyPadding(context, width < 80)
            for (line in lines) {
                addLine(context, widgetConfig, line)
            }
            // The footer shows the time at which this RemoteViews was built.
            applySubscribedSince(widgetConfig, formatTimestamp())
            applyBackground(widgetConfig)
        }
    }

    companion object
}
