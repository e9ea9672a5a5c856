/*
 * Turns a widget's data-usage lines into an ongoing status-bar notification whose notification id
 * is the widget id. notifyWidget builds a formatter from widget and app settings and gets lines
 * from WidgetLinesBuilder. buildNotificationInfo folds those lines into a WidgetNotificationInfo,
 * and postNotification turns that into a notification. Posting either shows a copy of the widget's
 * RemoteViews as a custom view, or falls back to a big-text layout with an optional quota progress
 * bar. cancelNotification removes the notification through the same widget id.
 */
package app.widget

import android.Manifest
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.support.SupportUtils
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.dalvivik.android.datacounter.ColorIds
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.config.BillingCycleConfig
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.receiver.NotificationActionBroadcastReceiver
import format.DataFormatter
import logging.Logger
import network.NetworkType
import settings.AppSettings
import sim.SubscriptionTracker
import widget.WidgetLine
import widget.WidgetLinesBuilder

/**
 * Handles showing notifications displaying widget info.
 * Simple title or notification replacement of widget.
 */
class WidgetNotifier {
	
	private val context: Context
	/**
	 * Created from the stored context on the first notify or cancel call, then reused for every
	 * later call.
	 */
	private val notificationManager: NotificationManagerCompat by lazy { NotificationManagerCompat.from(context) }
	
	constructor(context: Context) {
		this.context = context
	}
	
	
	private companion object
	
	
	/**
	 * Each label helper returns a localized string followed by ": ", so a formatted amount can be
	 * appended straight after it.
	 */
	private fun getMobileTitle() = "${context.getString(StringResources.mobileTitle)}: "
	private fun getMobileText() = "${context.getString(StringResources.mobileText)}: "
	private fun getRoamingTitle() = "${context.getString(StringResources.roamingTitle)}: "
	private fun getWifiTitle() = "${context.getString(StringResources.wifiTitle)}: "
	private fun getWifiText() = "${context.getString(StringResources.wifiText)}: "
	
	
	/**
	 * Returns the title prefix first and the text prefix second. For mobile and roaming lines that
	 * carry a subscriber id, only the text prefix names the SIM, using its display name from
	 * SubscriptionTracker. The title prefix never names the SIM, and Wi-Fi lines ignore the
	 * subscriber id.
	 */
	private fun buildLabels(line: WidgetLine): Pair<String, String> {
		// The when is the return value, so every NetworkType needs a branch here.
		return when (line.type) {
			NetworkType.Mobile -> {
				if (line.subscriberId != null) {
					val nickname: CharSequence = SubscriptionTracker.getInstance(context).getDisplayName(line.subscriberId)
					Pair(getMobileTitle(), "${context.getString(StringResources.mobileSimText, nickname)}: ")
				} else {
					Pair(getMobileTitle(), getMobileText())
				}
			}
			
			NetworkType.Roaming -> {
				if (line.subscriberId != null) {
					val nickname: CharSequence = SubscriptionTracker.getInstance(context).getDisplayName(line.subscriberId)
					Pair(getRoamingTitle(), "${context.getString(StringResources.roamingSimText, nickname)}: ")
				} else {
					Pair(getRoamingTitle(), "${context.getString(StringResources.roamingText)}: ")
				}
			}
			
			NetworkType.Wifi -> {
				Pair(getWifiTitle(), getWifiText())
			}
		}
	}
	
	
	/**
	 * Builds a notification info class needed to display a notification with data usage information.
	 */
	private fun buildNotificationInfo(lines: List<WidgetLine>, widgetConfig: WidgetConfig, dataFormatter: DataFormatter, remoteViews: RemoteViews): WidgetNotificationInfo {
		
		val title = StringBuilder()
		val text = StringBuilder()
		
		var multiSim = false
		var dataUsageForProgress = 0L
		// Separators go in before every line except the first. For example, a mobile line of 1.2
		// GB followed by a Wi-Fi line of 3 GB gives the title "<mobile title>: 1.2 GB / <wifi
		// title>: 3 GB", and the two text entries are joined by a newline.
		for (line in lines) {
			if (title.isNotEmpty()) {
				title.append(" / ") // Separator
			}
			if (text.isNotEmpty()) {
				text.append("\n") // Newline
			}
			
			val (titlePrefix, textPrefix) = buildLabels(line)
			

			// Append details to buffers
			val totalString = dataFormatter.format(line.total.bytes)
			title.append(titlePrefix + totalString)
			
			// The title always shows the total. Only the expanded text switches to the download /
			// upload pair when splitting is on.
			if (widgetConfig.isSplitInAndOut) {
				text.append(textPrefix)
				text.append(dataFormatter.format(line.download.bytes))
				text.append(" / ")
				text.append(dataFormatter.format(line.upload.bytes))
			} else {
				text.append(textPrefix + totalString)
			}
			
			if (line.type in listOf(NetworkType.Mobile, NetworkType.Roaming)) {
				// Progress uses the last mobile or roaming line.
				dataUsageForProgress = line.total.bytes
			}
			
			// Once any line sets multiSim, it stays true for the rest of the loop, and later it
			// blocks the progress bar.
			if (line.subscriberId != null && line.subscriberId != "wifi") {
				multiSim = true
			}
		}
		
		// The notification counts as empty only when the list has no lines, and then the title and
		// text are empty too.
		return WidgetNotificationInfo(title, text, remoteViews, multiSim, dataUsageForProgress, lines.isEmpty())
	}
	
	
	/**
	 * Takes the built notification info and displays it as a notification.
	 */
	private fun postNotification(widgetConfig: WidgetConfig, notificationInfo: WidgetNotificationInfo) {
		// Returning here posts nothing and also leaves any notification already shown for this
		// widget in place.
		if (notificationInfo.isNotificationEmpty) {
			Logger.d("[DCWidget] Notification: No data to display for widget ${widgetConfig.widgetId}, skipping notification")
			return
		}

		Logger.d("[DCWidget] Notification: Posting notification for widget ${widgetConfig.widgetId} (widgetLook: ${widgetConfig.isUseWidgetLookInStatusBar})")
		
		// Build the PendingIntent for the remove button.
		val removeIntent: Intent = Intent(context, NotificationActionBroadcastReceiver::class.java)
		removeIntent.setAction("remove_widget_notification")
		removeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetConfig.widgetId)
		// The widget id is used as the request code, so each widget gets its own PendingIntent.
		// Intents that differ only in their extras would otherwise match the same PendingIntent.
		val removePendingIntent = PendingIntent.getBroadcast(context, widgetConfig.widgetId, removeIntent, PendingIntent.FLAG_IMMUTABLE)
		
		// Build notification.
		val builder =
			NotificationCompat.Builder(context, "Widget update v12")
				.setSmallIcon(DrawableIds.notificationIcon)
				.setOngoing(true)
				.setOnlyAlertOnce(true)
				.setShowWhen(false)
				.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
				.setGroupSummary(false)
				.setGroup("widget")
				.setColor(context.getColor(ColorIds.notificationColor))
				.setContentTitle(notificationInfo.title.toString())
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setAutoCancel(false)
				.setContentIntent(MainActivity.getPendingIntent(context, widgetConfig))
				.setPriority(NotificationCompat.PRIORITY_LOW)
				.addAction(0, context.getString(StringResources.removeNotification), removePendingIntent) // No icon, label, remove intent
		
		// The custom-view branch runs only when SupportUtils.hasNougatApi() holds and the widget
		// asks for its own look in the status bar. Otherwise the text-based branch runs.
		if (SupportUtils.hasNougatApi() && widgetConfig.isUseWidgetLookInStatusBar) {
			// Working on a clone means making the header visible does not change the RemoteViews
			// the caller passed in.
			val remoteViews = notificationInfo.remoteViews.clone()
			remoteViews.setViewVisibility(ViewIds.notificationHeader, View.VISIBLE)
			builder.setCustomContentView(remoteViews)
				.setStyle(NotificationCompat.DecoratedCustomViewStyle())
		} else {
			val config: BillingCycleConfig = widgetConfig.getBillingCycleConfig(null)
			
			// Create a normal notification.
			val progressIndeterminate = false
			// True only when at least one mobile or roaming line reported usage above zero.
			val progressMax: Boolean = notificationInfo.dataUsageForProgress > 0L
			
			builder.setStyle(
				NotificationCompat.BigTextStyle()
					.bigText(notificationInfo.text.toString())
			)
			// A bar is shown only for a single-SIM result with positive usage and quota enabled.
			// For example, if the config reports 42 percent, the call becomes setProgress(100, 42,
			// false).
			if (!notificationInfo.isMultiSim && progressMax && config.isQuotaEnabled) {
				val notificationProgress = config.getUsageProgressInPercent(notificationInfo.dataUsageForProgress)
				builder.setProgress(100, notificationProgress, progressIndeterminate) // Max 100 as we're counting percentages
			}
		}
		
		// Skip posting if the notification permission is not granted.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			Logger.w("[DCWidget] Notification: Missing POST_NOTIFICATIONS permission for widget ${widgetConfig.widgetId}")
			return
		}
		// Because the widget id is the notification id, repeated calls replace this widget's
		// notification instead of stacking new ones. The permission check just above runs after
		// the builder is complete and skips only this step.
		notificationManager.notify(widgetConfig.widgetId, builder.build())
		Logger.d("[DCWidget] Notification: Posted successfully for widget ${widgetConfig.widgetId}")
	}
	
	/**
	 * Hide notification for the specified widget.
	 */
	fun cancelNotification(widgetId: Int) {
		Logger.d("[DCWidget] Notification: Cancelling notification for widget $widgetId")
		// Uses the same widget id that postNotification used as the notification id, so only this
		// widget's notification is removed.
		notificationManager.cancel(widgetId)
	}
	
	
	/**
	 * Updates and shows notification for the widget.
	 * Does not check whether the widget has changed. Does not limit updates.
	 * Does not cancel notification when widget is disabled.
	 */
	fun notifyWidget(widgetConfig: WidgetConfig, remoteViews: RemoteViews, deviceDataUsage: TotalDataUsage) {
		
		Logger.d("[DCWidget] Notification: Preparing notification for widget ${widgetConfig.widgetId}")

		val widgetLinesBuilder = WidgetLinesBuilder()
		// Decimals follow the widget config, IEC units follow the app settings, and the long
		// format is always used for notification text.
		val dataFormatter = DataFormatter.Builder()
			.displayDecimals(widgetConfig.isDisplayDecimals)
			.useIecSizes(AppSettings.getInstance(context).shouldUseIecSizes())
			.useShortFormat(false)
			.build()
		
		// An empty result from here ends in postNotification returning without posting anything.
		val lines: List<WidgetLine> = widgetLinesBuilder.buildLines(widgetConfig, deviceDataUsage)
		Logger.d("[DCWidget] Notification: Built ${lines.size} lines for widget ${widgetConfig.widgetId}")
		
		// Prepares notification info.
		val notificationInfo: WidgetNotificationInfo = buildNotificationInfo(lines, widgetConfig, dataFormatter!!, remoteViews)
		
		// Update/post notification
		postNotification(widgetConfig, notificationInfo)
	}
}
