/*
 * Serves as the shared AppWidgetProvider base for the data counter widget variants, with Hilt
 * injecting its repositories, analytics and update scheduler. Adding the first widget refreshes
 * and schedules updates, and onUpdate reloads WidgetsRepository and reschedules. Removing a widget
 * deletes its stored WidgetConfig, a restore copies configs from old ids to new ones, and removing
 * the last widget cancels the schedule. Repository writes run in coroutines on Dispatchers.IO
 * inside a scope created on first use, and their failures are logged and reported rather than
 * thrown.
 */
package com.dalvivik.android.datacounter.widget.framework.providers

import app.widget.repository.WidgetsRepository
import app.widget.WidgetCountReporter
import app.widget.getAllWidgetIds
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import com.dalvivik.android.datacounter.config.WidgetConfig
import dagger.hilt.android.AndroidEntryPoint
import fa.CrashReporter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.netusage.WidgetRepository
import app.analytics3.AnalyticsEvent
import app.analytics3.FirebaseAnalyticsHelper
import timber.log.Timber
import xa.AlarmScheduler

@AndroidEntryPoint
abstract class DataCounterWidget : Hilt_DataCounterWidget() {
    @Inject
    lateinit var firebaseAnalyticsHelper: FirebaseAnalyticsHelper

    @Inject
    lateinit var widgetAnalytics: WidgetCountReporter

    @Inject
    lateinit var widgetsRepository: WidgetsRepository

    @Inject
    lateinit var dataCounterRepository: WidgetRepository

    @Inject
    lateinit var widgetUpdateScheduler: AlarmScheduler
    /**
     * Created lazily by ensureScope, which every launch path must call first, since reading it
     * uninitialized throws.
     */
    lateinit var scope: CoroutineScope

    /**
     * A widget with no stored config is skipped; otherwise its config is deleted and
     * WidgetsRepository reloaded, both off the main thread.
     */
    private fun deleteWidgetData(appWidgetId: Int) {
        ensureScope()

        scope.launch(Dispatchers.IO) {
            try {
                dataCounterRepository.loadWidget(appWidgetId)?.let { dataCounterRepository.deleteWidget(it) }
                widgetsRepository.reload()
            } catch (exception: Exception) {
                Timber.e(exception)
                CrashReporter.report(exception)
            }
        }

        // Logged right away, before the coroutine runs, so the event is recorded even when the
        // deletion later fails.
        logWidgetDeleted()
    }

    private fun refreshAllWidgets(context: Context) {
        val appWidgetIds = context.getAllWidgetIds()
        refreshWidgets(appWidgetIds)
    }

    /**
     * Widget ids are only logged here; the count update and the reschedule happen even for a null
     * or empty array.
     */
    private fun refreshWidgets(appWidgetIds: IntArray?) {
        // The count reporter is used only once injected; otherwise the count update is skipped.
        if (::widgetAnalytics.isInitialized) {
            widgetAnalytics.updateWidgetCount()
        }

        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            appWidgetIds.forEach { appWidgetId ->
                Timber.d("appWidgetId:%s", appWidgetId)
            }
        } else {
            Timber.d("appWidgetIds:$appWidgetIds")
        }
        widgetUpdateScheduler.reschedule()
    }

    private fun ensureScope() {
        if (!::scope.isInitialized) {
            // The scope runs on Main, so each launch names Dispatchers.IO for repository work.
            scope = CoroutineScope(Dispatchers.Main)
        }
    }

    private fun logAnalyticsEvent(event: AnalyticsEvent) {
        // Events are dropped silently while the helper is not injected.
        if (::firebaseAnalyticsHelper.isInitialized) {
            firebaseAnalyticsHelper.logEvent(event)
        }
    }

    private fun logWidgetDeleted() {
        logAnalyticsEvent(AnalyticsEvent.widget_deleted)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        Timber.d("appWidgetId:%s, newOptions:%s", appWidgetId, newOptions)
        Timber.d("[DCWidget] Provider: Options changed for widget $appWidgetId")
        // Option changes do not redraw anything directly here; they only reschedule the updates.
        widgetUpdateScheduler.reschedule()
    }

    override fun onDeleted(
        context: Context,
        appWidgetIds: IntArray?,
    ) {
        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            appWidgetIds.forEach { appWidgetId ->
                Timber.d("appWidgetId:%s", appWidgetId)
                // Each id gets its own coroutine, so deletions for several widgets may run
                // concurrently.
                deleteWidgetData(appWidgetId)
            }
        } else {
            Timber.d("appWidgetIds:$appWidgetIds")
        }
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        Timber.d(" ")

        // Called when the last widget of this provider is removed, so the scheduled updates are
        // stopped entirely.
        widgetUpdateScheduler.cancel()

        logAnalyticsEvent(AnalyticsEvent.last_widget_deleted)
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        Timber.d("onEnabled")
        super.onEnabled(context)

        // refreshAllWidgets already reschedules; schedule is called as well, after the
        // first-widget event is logged.
        refreshAllWidgets(context)
        logAnalyticsEvent(AnalyticsEvent.first_widget_added)
        widgetUpdateScheduler.schedule()
    }

    override fun onRestored(
        context: Context,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray,
    ) {
        Timber.d(" ")
        super.onRestored(context, oldWidgetIds, newWidgetIds)

        // Old and new ids are paired by index. A shorter newWidgetIds throws on lookup; that id is
        // reported and the loop continues. Exceptions inside the launched coroutine are reported
        // by its own try.
        (oldWidgetIds ?: intArrayOf()).forEachIndexed { index, oldWidgetId ->
            try {
                val newWidgetId = newWidgetIds[index]
                Timber.d("oldWidgetId:%s, newWidgetId:%s", oldWidgetId, newWidgetId)

                ensureScope()

                scope.launch(Dispatchers.IO) {
                    try {
                        val widgetData: WidgetConfig? = dataCounterRepository.loadWidget(oldWidgetId)
                        // Example: old ids [5, 6] and new ids [12, 13] give the config loaded for
                        // 5 the widgetId 12, and it is saved; a missing config ends the coroutine
                        // without saving.
                        widgetData?.widgetId = newWidgetId

                        dataCounterRepository.saveWidget(widgetData ?: return@launch)
                    } catch (exception: Exception) {
                        Timber.e(exception)
                        CrashReporter.report(exception)
                    }
                }
            } catch (exception: Exception) {
                Timber.e(exception)
                CrashReporter.report(exception)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?,
    ) {
        Timber.d("onUpdate")

        // With null ids the log reports 0 widgets and "none".
        val count = appWidgetIds?.size ?: 0
        val ids = appWidgetIds?.joinToString() ?: "none"
        Timber.d("[DCWidget] Provider: onUpdate called for $count widgets: $ids")
        // WidgetsRepository is reloaded before refreshWidgets reschedules updates.
        widgetsRepository.reload()
        refreshWidgets(appWidgetIds)
    }
}
