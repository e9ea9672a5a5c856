/*
 * Base app widget provider that reacts to the system's widget lifecycle callbacks: update, option
 * change, deletion, first enable, last disable and restore. Hilt injects the updater, the remover
 * and the event logger. A lazily created main-thread coroutine scope runs repository work on the
 * IO dispatcher. Updates go through the injected WidgetUpdater per id and through
 * WidgetUpdateService for the whole id array. Deletion and restore change stored configs, while
 * enable and disable emit analytics events.
 */
package com.dalvivik.android.datacounter.widget.providers

import logging.Logger

import analytics.EventLogger
import analytics.WidgetEvent

import widgets.WidgetRemover
import widgets.appWidgetIds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import updater.WidgetUpdater

import crash.recordException

import repository.WidgetRepository

import request.WidgetRequest

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.service.WidgetUpdateService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
abstract class DataCounterWidget : AppWidgetProvider() {
    @Inject
    lateinit var widgetUpdater: WidgetUpdater

    @Inject
    lateinit var widgetRemover: WidgetRemover

    /**
     * Not injected: initScope creates it on first need, so every path that launches must call
     * initScope first or the lateinit access throws.
     */
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * The config deletion and the updater removal run together in a fire-and-forget IO coroutine,
     * and any exception there is logged and reported instead of escaping. The deleted event is
     * sent straight away on the caller's thread, so it is recorded even if the background work
     * later fails.
     */
    private fun deleteWidget(context: Context, appWidgetId: Int) {
        initScope()
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // The repository constructor takes an Application, so the application context is
                // cast rather than passing the given context.
                val application: Application = context.applicationContext as Application
                val widgetRepository = WidgetRepository(application)
                widgetRepository.deleteConfig(appWidgetId)
                widgetUpdater.removeWidget(WidgetRequest.of(appWidgetId))
            } catch (ex: Exception) {
                Logger.e(ex)
                recordException(ex)
            }
        }
        sendWidgetDeleted()
    }

    private fun refreshAllWidgets(context: Context) {
        // Ids come from the appWidgetIds extension on Context, not from the broadcast.
        val allWidgetsIds = context.appWidgetIds()
        refreshWidgets(context, allWidgetsIds)
    }

    /**
     * Redraws the view
     */
    private fun refreshWidgets(context: Context, widgetIds: IntArray?) {
        // When injection has not filled the field, the remover refresh is skipped instead of
        // throwing.
        if (this::widgetRemover.isInitialized) {
            widgetRemover.refresh()
        }

        // A null or empty array is logged once with the array appended by string concatenation, so
        // null shows as "null". updateWidgets runs in both branches.
        if (widgetIds != null && widgetIds.isNotEmpty()) {
            for (widgetId in widgetIds) {
                Logger.d(decode(0, 14, 9134), widgetId)
            }
        } else {
            Logger.d(decode(14, 27, 4784) + widgetIds)
        }

        updateWidgets(context, widgetIds)
    }

    /**
     * Redraws the widget views
     */
    private fun updateWidgets(context: Context?, widgetIds: IntArray?) {
        initScope()
        coroutineScope
        // The redraw itself is delegated to WidgetUpdateService, passing the possibly null context
        // and id array through unchanged.
        WidgetUpdateService.updateWidgets(context, widgetIds)
    }

    /**
     * Creates the scope once, bound to Dispatchers.Main. Later calls reuse it, so all coroutines
     * launched by this provider instance share one scope.
     */
    private fun initScope() {
        if (!this::coroutineScope.isInitialized) {
            coroutineScope = CoroutineScope(Dispatchers.Main)
        }
    }

    private fun sendEvent(widgetEvent: WidgetEvent) {
        // Events are silently dropped when no logger was injected.
        if (this::eventLogger.isInitialized) {
            eventLogger.logEvent(widgetEvent)
        }
    }

    private fun sendWidgetDeleted() {
        sendEvent(WidgetEvent.widget_deleted)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        Logger.d(decode(94, 123, 14578), appWidgetId, newOptions)

        // Only the widget whose options changed, for example after a resize, is redrawn, wrapped
        // in a one-element array.
        updateWidgets(context, intArrayOf(appWidgetId))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        // Each deleted id gets its own background delete job and its own widget_deleted event.
        // Deleting three widgets at once therefore sends three events.
        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            for (widgetId in appWidgetIds) {
                Logger.d(decode(130, 144, 8390), widgetId)
                deleteWidget(context, widgetId)
            }
        } else {
            Logger.d(decode(144, 157, 9101) + appWidgetIds)
        }

        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        Logger.d(decode(157, 158, 16544))

        // Sent when the last instance of this provider is removed. No cleanup of configs or jobs
        // happens here.
        sendEvent(WidgetEvent.last_widget_deleted)

        super.onDisabled(context)
    }

    /**
     * Will be called when first widget is enabled
     */
    override fun onEnabled(context: Context) {
        Logger.d(decode(165, 174, -29133))
        super.onEnabled(context)
        // The refresh runs after the framework's onEnabled and before the first_widget_added
        // event.
        refreshAllWidgets(context)

        sendEvent(WidgetEvent.first_widget_added)
    }

    /**
     * Will be called when a previously deleted widget has been restored
     */
    override fun onRestored(context: Context, oldWidgetIds: IntArray?, newWidgetIds: IntArray) {
        Logger.d(decode(193, 194, -23548))
        super.onRestored(context, oldWidgetIds, newWidgetIds)

        // Old and new ids are paired by position: with old [5, 9] and new [12, 13], the config of
        // 5 is saved under 12 and that of 9 under 13. A shorter newWidgetIds throws
        // ArrayIndexOutOfBoundsException; the outer catch handles it, and only that pair is
        // skipped. A null oldWidgetIds restores nothing.
        oldWidgetIds?.forEachIndexed { index, oldWidgetId ->
            try {
                val newWidgetId = newWidgetIds[index]
                Logger.d(decode(194, 224, -19359), oldWidgetId, newWidgetId)

                val application: Application = context.applicationContext as Application
                val widgetRepository = WidgetRepository(application)

                initScope()
                // The surrounding try only covers setup on this thread. The load and save run
                // later in the coroutine, under their own try.
                coroutineScope.launch(Dispatchers.IO) {
                    try {
                        val widgetConfig: WidgetConfig? = widgetRepository.loadConfig(
                            oldWidgetId,
                        )
                        // When no config is stored for the old id, the id assignment is skipped
                        // and saveConfig is still called with null.
                        widgetConfig?.widgetId = newWidgetId
                        widgetRepository.saveConfig(widgetConfig)
                    } catch (ex: Exception) {
                        Logger.e(ex)
                        recordException(ex)
                    }
                }
            } catch (ex: Exception) {
                Logger.e(ex)
                recordException(ex)
            }
        }
    }

    /**
     * Will be called periodically to update the widgets
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?,
    ) {
        val message = decode(291, 299, 5346)
        Logger.d(message)
        Logger.d(message)

        // Each id is first sent to the injected updater as a single-id request. refreshWidgets
        // then redraws the whole batch through the service. A null array skips the per-id step but
        // still reaches refreshWidgets.
        appWidgetIds?.forEach { id ->
            widgetUpdater.updateWidget(WidgetRequest.of(id))
        }

        refreshWidgets(context, appWidgetIds)
    }

    companion object {
        /**
         * One table shared by all log calls in this class; each call picks its own slice and key.
         */
        private val encodedStrings = shortArrayOf(
            9167, 9182, 9182, 9209, 9159, 9162, 9161, 9163, 9178, 9191, 9162, 9108, 9099, 9181,
            4817, 4800, 4800, 4839, 4825, 4820, 4823, 4821, 4804, 4857, 4820, 4803, 4746, 4045, 4034, 4057, 4046, 4041,
            4042, 4056, 4046, 4074, 4037, 4042, 4039, 4050, 4063, 4034, 4040, 4056, 4067, 4046, 4039, 4059, 4046, 4057,
            1587, 1571, 1583, 1584, 1573, 991, 961, 972, 975, 973, 988, 1001, 966, 969, 964, 977, 988, 961, 971, 987,
            9545, 9559, 9562, 9561, 9563, 9546, 9549, 9580, 9563, 9550, 9553, 9549, 9559, 9546, 9553, 9548, 9543, 6190,
            6241, 6263, 6246, 6207, 6189, 6188, 14483, 14466, 14466, 14501, 14491, 14486, 14485, 14487, 14470, 14523,
            14486, 14536, 14551, 14465, 14558, 14546, 14492, 14487, 14469, 14525, 14466, 14470, 14491, 14493, 14492,
            14465, 14536, 14551, 14465, 14004, 14008, 14009, 13987, 14002, 13999, 13987, 8359, 8374, 8374, 8337, 8367,
            8354, 8353, 8355, 8370, 8335, 8354, 8444, 8419, 8373, 9196, 9213, 9213, 9178, 9188, 9193, 9194, 9192, 9209,
            9156, 9193, 9214, 9143, 16512, -30236, -30232, -30231, -30221, -30238, -30209, -30221, -29092, -29091,
            -29066, -29091, -29102, -29103, -29089, -29098, -29097, -22001, -22013, -22014, -21992, -22007, -21996,
            -21992, -23879, -23886, -23904, -23936, -23874, -23885, -23888, -23886, -23901, -23906, -23885, -23900,
            -23516, -19442, -19443, -19451, -19402, -19448, -19451, -19450, -19452, -19435, -19416, -19451, -19365,
            -19388, -19438, -19379, -19391, -19441, -19452, -19434, -19402, -19448, -19451, -19450, -19452, -19435,
            -19416, -19451, -19365, -19388, -19438, -19971, -19994, -19969, -19969, -20045, -19984, -19982, -19971,
            -19971, -19972, -19993, -20045, -19983, -19978, -20045, -19984, -19982, -20000, -19993, -20045, -19993,
            -19972, -20045, -19971, -19972, -19971, -20034, -19971, -19994, -19969, -19969, -20045, -19993, -19990,
            -19997, -19978, -20045, -19982, -19971, -19977, -19999, -19972, -19974, -19977, -20035, -19982, -19997,
            -19997, -20035, -20014, -19997, -19997, -19969, -19974, -19984, -19982, -19993, -19974, -19972, -19971,
            10932, 10936, 10937, 10915, 10930, 10927, 10915, 5261, 5260, 5303, 5266, 5254, 5251, 5270, 5255,
        )

        // Decodes the slice [start, end) of encodedStrings by xor-ing it with the key
        private fun decode(start: Int, end: Int, key: Int): String {
            // The length is end - start, so decode(157, 158, key) yields one character. Each
            // element is widened to Int, xor-ed with the key and cut back to a 16-bit Char.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (encodedStrings[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
