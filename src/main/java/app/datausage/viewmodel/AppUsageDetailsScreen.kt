/*
 * Renders the app usage details screen in Compose from an AppUsageDetailsState snapshot and an
 * AppUsageDetailsActions callback set, keeping no state of its own apart from scroll position. A
 * scaffold shows a time-frame title with a back button above a scrolling column. The column holds
 * a header, then content that animates between a data-consumption section and a time-consumption
 * section. The mode shown always comes from state.mode, so a pick reported through onModeChange
 * only takes effect once the caller supplies new state. Missing figures fall back to zero values,
 * or their optional section is left out.
 */
package app.datausage.viewmodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import ai.feature.ui.GlobalAIUsageBreakdown
import app.datausage.ui.AppUsageHeader
import app.datausage.ui.ConnectionBreakdown
import app.datausage.components.DynamicAppUsageCard
import app.datausage.ui.GlobalTimeUsageComparison
import app.datausage.ui.GlobalUsageComparison
import app.datausage.ui.LoadState
import app.ads.ZaldaTix
import app.ads.ZaldaTixComparison
import com.bravodor.feature.datausage.domain.model.GlobalAppUsage
import app.datausage.ui.TimeUsageBreakdown
import app.datausage.ui.TotalDataUsageBreakdown
import app.theme.AppTheme
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.TimeUsageOverview
import com.bravodor.feature.datausage.domain.model.orZero
import com.dalvivik.android.datacounter.AttrIds
import com.dalvivik.android.datacounter.StringResources
import designsystem.appbar.AppTopBar
import designsystem.buttons.BackIconButton
import designsystem.components.AnimatedContentColumn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

// 1. Main Screen

@Composable
fun AppUsageDetailsScreen(
    state: AppUsageDetailsState,
    actions: AppUsageDetailsActions,
) {
    Scaffold(
        topBar = { AppUsageTitle(state, actions) },
    ) { paddingValues ->
        AppUsageContent(state, actions, paddingValues)
    }
}

// 2. Top Bar Components

@Composable
private fun AppUsageTitle(
    state: AppUsageDetailsState,
    actions: AppUsageDetailsActions,
) {
    // The title is looked up by TimeFrame ordinal, so the string array must stay in the enum's
    // declaration order; an enum value past the array's end would throw an index error.
    AppTopBar(
        title = stringArrayResource(AttrIds.timeFrameTitles)[state.timeFrame.ordinal],
        navigationIcon = { AppUsageBackButton(actions) },
    )
}

@Composable
private fun AppUsageBackButton(actions: AppUsageDetailsActions) {
    BackIconButton(onClick = actions.onBackButtonClick)
}

// 3. Content Components

@Composable
private fun AppUsageContent(
    state: AppUsageDetailsState,
    actions: AppUsageDetailsActions,
    paddingValues: PaddingValues,
) {
    // Scaffold insets are applied outside the scroll so they stay fixed, while the inner small
    // padding sits inside the scrolled content and moves with it.
    Column(
        modifier =
            Modifier
                .padding(paddingValues)
                .verticalScroll(
                    rememberScrollState(),
                )
                .padding(AppTheme.spacing.small),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        AppUsageHeader(
            app = state.application,
            timeRange = state.timeRange,
            onModeSelected = actions.onModeChange,
            selectedMode = state.mode,
        )

        // The lambda's ColumnScope receiver is passed down so the chosen section is laid out in
        // that column.
        AnimatedContentColumn(
            targetState = state.mode,
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) { mode -> AppUsageModeContent(state, actions, this, mode) }

        // A trailing spacer whose height is the navigation bar inset lets the last card scroll
        // clear of the system bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Takes mode as a parameter instead of reading state.mode, so it draws whichever mode the animated
 * column passes in.
 */
@Composable
private fun AppUsageModeContent(
    state: AppUsageDetailsState,
    actions: AppUsageDetailsActions,
    scope: ColumnScope,
    mode: AppUsageDetailsState.UsageMode,
) {
    with(scope) {
        when (mode) {
            AppUsageDetailsState.UsageMode.DataConsumption -> {
                AppDataConsumptionContent(
                    state = state,
                    timeFrame = state.timeFrame,
                    actions = actions,
                )
            }

            AppUsageDetailsState.UsageMode.TimeConsumption -> {
                // Without a loaded overview the breakdown still renders, showing zero hours for
                // both periods.
                val usage =
                    state.timeUsageOverview ?: TimeUsageOverview(
                        currentPeriodUsage = 0.hours,
                        previousPeriodUsage = 0.hours,
                    )

                TimeUsageBreakdown(
                    timeFrame = state.timeFrame,
                    timeUsageOverview = usage,
                )

                DynamicAppUsageCard<GlobalAppUsage>(
                    appUsage = state.globalAppUsage,
                    title = stringResource(StringResources.global_usage_title),
                    onRetry = actions.onRetryButtonClick,
                    onOptInClick = actions.onOptInClick,
                ) {
                    // The user side falls back to Duration.ZERO, and the global side comes from
                    // the card's loaded value; both compare current-period usage only.
                    val userDuration = state.timeUsageOverview?.currentPeriodUsage ?: Duration.ZERO

                    GlobalTimeUsageComparison(
                        globalDuration = it.timeUsage.currentPeriodUsage,
                        userDuration = userDuration,
                    )
                }
            }
        }
    }
}

/**
 * Draws the data-mode section in this order: period totals, connection split, global comparison
 * card, then ad-traffic and AI sections when present.
 */
@Composable
fun AppDataConsumptionContent(
    state: AppUsageDetailsState,
    timeFrame: TimeFrame,
    actions: AppUsageDetailsActions,
) {
    val appDataUsage = state.userAppDataUsage

    // The safe call yields null when no app usage is loaded; orZero is applied to that nullable
    // breakdown before it is drawn.
    val userAppDataUsage = appDataUsage?.dailyBreakdown.orZero()

    // Despite its name, this holds the whole device's daily breakdown, which is drawn alongside
    // the app's own.
    val appComparisonPercent = state.totalDeviceUsage?.dailyBreakdown.orZero()

    TotalDataUsageBreakdown(userAppDataUsage, appComparisonPercent, timeFrame)

    // Both connection figures become DataUsage.ZERO when no app usage is loaded.
    val wifi = appDataUsage?.wifiUsage ?: DataUsage.ZERO
    val mobile = appDataUsage?.totalUsage ?: DataUsage.ZERO

    ConnectionBreakdown(wifi, mobile)

    // The user side is passed as the nullable state.userAppDataUsage, not as the zero-filled
    // values above.
    DynamicAppUsageCard<GlobalAppUsage>(
        appUsage = state.globalAppUsage,
        title = stringResource(StringResources.global_usage_title),
        onRetry = actions.onRetryButtonClick,
        onOptInClick = actions.onOptInClick,
    ) { appUsage ->
        GlobalUsageComparison(
            usage = state.userAppDataUsage,
            previousUsage = appUsage.dataUsage,
        )
    }

    (state.zaldaTixBreakdown as? LoadState.Success)?.let {
        // Only a LoadState.Success reaches this card; loading or failed ad-traffic states draw
        // nothing. The global card, by contrast, receives its value in whatever state it is.
        DynamicAppUsageCard<ZaldaTix>(
            it,
            stringResource(StringResources.application_ad_traffic_title),
            onRetry = actions.onRetryButtonClick,
            onOptInClick = actions.onOptInClick,
            actions = { ZaldaTixComparison(it) },
        )
    }

    // The AI breakdown is drawn only when state holds one.
    state.aiUsageBreakdown?.let {
        GlobalAIUsageBreakdown(
            breakdown = it,
        )
    }
}
