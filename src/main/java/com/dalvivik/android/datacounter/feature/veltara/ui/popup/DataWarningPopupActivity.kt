/*
 * Full-screen activity that shows the data warning popup over a half-transparent black backdrop,
 * drawn from AppUsageMonitor's uiState. The accessibility service opens it through start. Every
 * exit path tracks an analytics event and finishes the activity, and the paths differ in what they
 * tell the monitor. Back and close report the warning as dismissed, the positive button asks the
 * monitor to emit its pending URL event, and the neutral button opens the main screen.
 */
package com.dalvivik.android.datacounter.feature.veltara.ui.popup

import app.interception.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import appusage.AppUsageMonitor
import appusage.DataWarningActions
import appusage.DataWarningPopup
import appusage.DataWarningServiceState
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.feature.veltara.domain.analytics.VeltaRaEvent
import javax.inject.Inject
import app.theme.AppTheme

class DataWarningPopupActivity : BaseDataWarningPopupActivity() {
    @Inject
    lateinit var viewModel: AppUsageMonitor

    @Inject
    lateinit var analytics: Analytics

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DataWarningPopupActivity::class.java)
            // Android requires NEW_TASK when an activity is started from a non-activity context
            // such as the accessibility service.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity tracks the popup as shown again.
        analytics.track(VeltaRaEvent.PopupShownEvent)
        enableEdgeToEdge()
        setContent {
            ActivityContent()
        }
    }

    @Composable
    private fun ActivityContent() {
        // Until the first emission, the popup renders a default DataWarningServiceState.
        // Collection pauses while the activity is below STARTED.
        val state by viewModel.uiState.collectAsStateWithLifecycle(DataWarningServiceState())
        AppTheme(darkTheme = false) {
            PopupContent(writeNfcState = state)
        }
    }

    @Composable
    private fun PopupContent(writeNfcState: DataWarningServiceState) {
        // Back acts like the close button: it tracks the dismissal, notifies the monitor and
        // finishes.
        BackHandler {
            dismissPopup()
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center,
        ) {
            DataWarningPopup(
                warningLevel = writeNfcState.warningLevel,
                packageName = writeNfcState.packageName,
                usedPercent = writeNfcState.usedPercent,
                actions = DataWarningActions(
                    onPositiveButtonClick = {
                        dismissLater()
                    },
                    onNegativeButtonClick = ::onCloseClick,
                    onNeutralButtonClick = ::openMainScreen,
                ),
                modifier = Modifier
                    .padding(AppTheme.spacing.large),
            )
        }
    }

    private fun dismissPopup() {
        analytics.track(VeltaRaEvent.PopupDismissedEvent)
        viewModel.onHeavyUrlDismissed()
        finish()
    }

    /**
     * Unlike the close path, this does not call onHeavyUrlDismissed. It finishes first and then
     * asks the monitor to emit its pending URL event.
     */
    private fun dismissLater() {
        analytics.track(VeltaRaEvent.PopupDismissedEvent)
        finish()
        viewModel.emitPendingUrlEvent()
    }

    /**
     * Same steps as dismissPopup.
     */
    private fun onCloseClick() {
        analytics.track(VeltaRaEvent.PopupDismissedEvent)
        viewModel.onHeavyUrlDismissed()
        finish()
    }

    /**
     * Tracked as a settings click rather than a dismissal, and the monitor is not notified.
     */
    private fun openMainScreen() {
        analytics.track(VeltaRaEvent.PopupSettingsClickedEvent)
        finish()
        MainActivity.startScreen(this, "VeltaRa")
    }
}
