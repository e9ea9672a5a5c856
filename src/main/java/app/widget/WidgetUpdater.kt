/*
 * Refreshes home-screen widgets on the IO dispatcher. For each widget id it loads the stored
 * config, fetches usage data and turns it into display lines, then builds RemoteViews sized to the
 * widget's minimum width and pushes them through AppWidgetManager. The status-bar feature's
 * purchase status is loaded once per call and passed down, so a batch update reuses one lookup for
 * every widget. When a config asks for the status bar and that feature is Available, the same
 * views and data also go to the notifier. The batch path also tracks one analytics event
 * summarizing all stored configs.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import app.billing.model.BillingAvailability
import app.billing.model.FeatureKey
import app.interception.Analytics
import app.logging.Logger
import app.netusage.WidgetRepository
import app.purchase.PurchaseStatusLoader
import app.widget.datausage.WidgetDataUseCase
import app.widget.events.WidgetEvent
import app.widget.events.WidgetsUpdatedEvent
import app.widget.service.WidgetUpdateService
import com.dalvivik.android.datacounter.config.WidgetConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widget.WidgetLinesBuilder
import widget.WidgetViewFactory

class WidgetUpdater(
    private val context: Context,
    private val dataCounterRepository: WidgetRepository,
    private val getWidgetDataUseCase: WidgetDataUseCase,
    private val statusBarNotificationManager: WidgetNotifier,
    private val getAppFeaturesAvailabilityUseCase: PurchaseStatusLoader,
    private val analytics: Analytics,
) : WidgetUpdateService {

    private val remoteViewsBuilder = WidgetViewFactory()
    private val displayLineBuilder = WidgetLinesBuilder()

    override suspend fun updateWidget(widgetId: Int) = withContext(Dispatchers.IO) {
        Logger.d("[DCWidget] WidgetUpdater: Starting update for single widget: $widgetId")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A failed status load gives an empty map, so the lookup below falls back to
        // Unavailable(NotPurchased) and no status-bar notification is posted.
        val status = getAppFeaturesAvailabilityUseCase.loadPurchaseStatuses().getOrNull() ?: emptyMap()

        val widgetInStatusBarAvailability = status[FeatureKey.WidgetInStatusBar]
            ?: BillingAvailability.Unavailable(reason = BillingAvailability.UnavailableReason.NotPurchased)

        updateWidgetData(widgetId, appWidgetManager, widgetInStatusBarAvailability)
    }

    override suspend fun updateAllWidgets() = withContext(Dispatchers.IO) {
        try {
            Logger.d("[DCWidget] WidgetUpdater: Starting update for all widgets")
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // A null id array is treated as empty, which ends the call at the check below before
            // purchase status is loaded or analytics are tracked.
            val appWidgetIds = context.getAllWidgetIds(appWidgetManager) ?: intArrayOf()

            if (appWidgetIds.isEmpty()) {
                Logger.d("[DCWidget] WidgetUpdater: No widgets to update")
                return@withContext
            }

            Logger.d("[DCWidget] WidgetUpdater: Found ${appWidgetIds.size} widgets to update: ${appWidgetIds.joinToString()}")
            // Loaded once rather than per widget: with five widgets, all five share this single
            // lookup.
            val status = getAppFeaturesAvailabilityUseCase.loadPurchaseStatuses().getOrNull() ?: emptyMap()

            val widgetInStatusBarAvailability = status[FeatureKey.WidgetInStatusBar]
                ?: BillingAvailability.Unavailable(reason = BillingAvailability.UnavailableReason.NotPurchased)

            // Update each widget
            appWidgetIds.forEach { widgetId ->
                updateWidgetData(
                    widgetId = widgetId,
                    appWidgetManager = appWidgetManager,
                    widgetInStatusBarAvailability = widgetInStatusBarAvailability,
                )
            }

            // These flags come from every stored config, not just those matching the current ids;
            // each flag is true when at least one config has it set.
            val configs: List<WidgetConfig> = dataCounterRepository.getAllWidgetConfigs()
            analytics.track(
                WidgetsUpdatedEvent(
                    widgetCount = appWidgetIds.size,
                    multiSim = configs.any { it.isMultiSimEnabled() },
                    showInStatusBar = configs.any { it.isShowInStatusBar() },
                ),
            )

            Logger.d("[DCWidget] WidgetUpdater: Successfully updated ${appWidgetIds.size} widgets")
        } catch (e: Exception) {
            Logger.e(e, "[DCWidget] WidgetUpdater: Failed to update widgets")
        }
    }

    private suspend fun updateWidgetData(
        widgetId: Int,
        appWidgetManager: AppWidgetManager,
        widgetInStatusBarAvailability: BillingAvailability,
    ) {
        // This try keeps one widget's failure from stopping the forEach in updateAllWidgets; later
        // widgets still update.
        try {
            val config = dataCounterRepository.loadWidget(widgetId)
            // A widget with no stored config keeps its current views, and nothing is rendered,
            // tracked or notified for it.
            if (config == null) {
                Logger.w("[DCWidget] WidgetUpdater: Config not found for widget $widgetId")
                return
            }

            Logger.d("[DCWidget] WidgetUpdater: Loaded config for widget $widgetId (multiSim: ${config.isMultiSimEnabled()}, notification: ${config.isShowInStatusBar()})")

            val data = getWidgetDataUseCase.fetchWidgetData(config, null)
            Logger.d("[DCWidget] WidgetUpdater: Data fetched for widget $widgetId")

            val lines = displayLineBuilder.buildLines(config, data)
            Logger.d("[DCWidget] WidgetUpdater: Built ${lines.size} display lines for widget $widgetId")

            // If the host stored no minimum width, Int.MAX_VALUE is passed, so the factory gets
            // the largest possible width rather than zero.
            val optionsMinWidth = appWidgetManager.getAppWidgetOptions(widgetId)
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, Int.MAX_VALUE)

            val views = remoteViewsBuilder.build2(context, config, lines, true, optionsMinWidth)
            appWidgetManager.updateAppWidget(widgetId, views)
            Logger.d("[DCWidget] WidgetUpdater: RemoteViews updated for widget $widgetId")

            analytics.trackWidgetEvent(WidgetEvent.WidgetConfigEvent(config))

            // A notification needs both the per-widget flag and the feature being Available. For
            // example, an Unavailable status with the flag on only logs. The views already pushed
            // to the widget are reused for the notification.
            if (config.isShowInStatusBar()) {
                if (widgetInStatusBarAvailability is BillingAvailability.Available) {
                    statusBarNotificationManager.notifyWidget(config, views, data)
                    Logger.d("[DCWidget] WidgetUpdater: Notification updated for widget $widgetId")
                } else {
                    Logger.d("[DCWidget] WidgetUpdater: Notification not shown for widget $widgetId (feature unavailable)")
                }
            }
        } catch (e: Exception) {
            Logger.e(e, "[DCWidget] WidgetUpdater: Failed to update widget $widgetId")
        }
    }
}
