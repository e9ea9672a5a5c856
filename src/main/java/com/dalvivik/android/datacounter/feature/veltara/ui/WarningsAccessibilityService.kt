/*
 * Accessibility service that watches window changes, reports the foreground app's package to
 * AppUsageMonitor, and reacts to what the monitor emits. Monitoring starts on connect and stops on
 * destroy. Both collectors run in the injected scope. A visible warning opens the popup activity,
 * and each URL event either reopens a URL in a browser or sends the user to the home screen.
 */
package com.dalvivik.android.datacounter.feature.veltara.ui

import android.view.accessibility.AccessibilityEvent
import appusage.AppUsageMonitor
import appusage.WarningType
import com.dalvivik.android.datacounter.feature.veltara.ui.popup.DataWarningPopupActivity
import app.veltara.BaseWarningsAccessibilityService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.launch.AppLauncher
import logging.Logger

class WarningsAccessibilityService : BaseWarningsAccessibilityService() {

    @Inject
    lateinit var scope: CoroutineScope

    @Inject
    lateinit var viewModel: AppUsageMonitor

    override fun onConnectedService() {
        viewModel.startServiceMonitoring()
        // distinctUntilChanged starts the popup only when visibility turns from false to true, so
        // repeated true emissions do not open it again; a sequence true, true, false, true opens
        // it twice.
        viewModel.uiState
            .map { it.isWarningVisible }
            .distinctUntilChanged()
            .onEach { visible ->
                if (visible) DataWarningPopupActivity.start(this)
            }
            .launchIn(scope)
        // Each WarningType emitted by the monitor is routed to performAction.
        viewModel.urlEvents.onEach(::performAction).launchIn(scope)
    }

    override fun onDestroyService() {
        Logger.info("onDestroyService")
        viewModel.stopServiceMonitoring()
    }

    override fun onEvent(event: AccessibilityEvent?) {
        // Null events and every event type other than a window state change are dropped before
        // reaching the monitor.
        if (event == null || event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return
        }
        val eventPackage = event.packageName
        Logger.debug(event.toString())
        // Ignore this app's own windows and panes that are going away
        if (eventPackage != packageName && event.contentChangeTypes != AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_DISAPPEARED) {
            viewModel.handleAppOpened(
                appPackageName = eventPackage.toString(),
            )
        }
    }

    override fun onServiceInterrupt() {
    }

    private fun performAction(action: WarningType) {
        when (action) {
            // Reopens the monitor's baseUrl in the browser whose package is currentPackageName.
            WarningType.HeavyUrl -> AppLauncher.openUrl(
                context = this,
                url = viewModel.baseUrl,
                browserAppId = viewModel.currentPackageName,
            )

            // Leaves the current app by going to the home screen.
            WarningType.HeavyApp -> performGlobalAction(GLOBAL_ACTION_HOME)
        }
    }
}
