/*
 * Shows usage details for one app as a screen backed by DataUsageViewModel. start converts a
 * UsagePeriod to a TimeFrame and launches the activity with packageName, fromTime, toTime and the
 * TimeFrame's ordinal as extras. onCreate closes the screen from a coroutine when there is no deep
 * link and a time extra is missing. Content draws AppTheme around the details screen, feeding it
 * the view model's state and routing retry, back, mode and opt-in actions back to it.
 */
package com.dalvivik.android.datacounter.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bravodor.feature.datausage.domain.model.TimeFrame
import app.datausage.viewmodel.AppUsageDetailsActions
import app.datausage.viewmodel.AppUsageDetailsScreen
import app.datausage.viewmodel.DataUsageViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import support.DeepLinkHandler
import app.theme.AppTheme
import androidx.compose.runtime.Composer
import app.usage2.UsagePeriod

/**
 * A Compose-based implementation of the details screen.
 */
class AppUsageDetailsNewActivity : AppUsageDetailsBaseActivity() {

    private val viewModel by viewModels<DataUsageViewModel>()

    /**
     * Because this is lateinit, it must be injected before onCreate's coroutine calls resolve, or
     * an UninitializedPropertyAccessException is thrown.
     */
    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    companion object {
        fun start(
            context: Context,
            packageName: Int,
            fromTime: Long,
            toTime: Long,
            usagePeriod: UsagePeriod,
        ) {
            val timeFrame = when (usagePeriod) {
                UsagePeriod.Total -> TimeFrame.Total
                UsagePeriod.Year -> TimeFrame.Yearly
                UsagePeriod.Month -> TimeFrame.Monthly
                UsagePeriod.Week -> TimeFrame.Weekly
                UsagePeriod.Day -> TimeFrame.Daily
            }

            context.startActivity(
                Intent(context, AppUsageDetailsNewActivity::class.java)
                    .putExtra("packageName", packageName)
                    .putExtra("fromTime", fromTime)
                    .putExtra("toTime", toTime)
                    .putExtra("period", timeFrame.ordinal),
            )
        }
    }

    private fun hasDeepLink(customDeepLink: Boolean, deepLink: Uri?): Boolean {
        return customDeepLink || deepLink != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            val hasCustomDeepLink = intent.getBooleanExtra("customDeepLink", false)
            val deepLink = deepLinkHandler.resolve()

            if (!hasDeepLink(hasCustomDeepLink, deepLink)) {
                val fromTime = intent.getLongExtra("fromTime", 0)
                val toTime = intent.getLongExtra("toTime", 0)
                // getLongExtra returns the default 0 for absent extras, so a missing time and an
                // explicit 0 both close the screen.
                if (fromTime == 0L || toTime == 0L) {
                    finish()
                }
            }
        }
    }

    private val contentLambda: @Composable () -> Unit = { ScreenContent() }

    @Suppress("UNCHECKED_CAST")
    @Composable override fun Content() = contentLambda()

    @Composable
    private fun ScreenContent() {
        AppTheme {
            // Collection pauses while the lifecycle is below STARTED, and each new state
            // recomposes the screen.
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            AppUsageDetailsScreen(
                state = state,
                actions = remember {
                    AppUsageDetailsActions(
                        onRetryButtonClick = viewModel::refresh,
                        onBackButtonClick = { finish() },
                        onModeChange = viewModel::setMode,
                        onOptInClick = viewModel::onCollectionFinished,
                    )
                },
            )
        }
    }
}
