/*
 * Lays out a loaded data plan as one vertically scrolling column of cards, built from a single
 * PlanScreenState and three booleans chosen by the caller. The composable keeps no state of its
 * own apart from the scroll position. Every user action leaves through a callback, so the caller
 * decides navigation and logging. Cards always appear in a fixed order: header, plan usage,
 * billing cycle, optional widget card, a three-way accessibility and warning section, the alerts
 * section, and the feedback button.
 */
package app.dataplan2

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.home.components.AlertsCard
import app.home.components.AlertsBanner
import app.home.components.BillingCycleCard
import app.home.components.DataPlanCard
import app.home.components.DataPlanHeader
import app.home.components.FeedbackButton
import app.home.components.SmartDataWarningBanner
import app.home.components.SmartVeltaRaCard
import app.home.components.SmartVeltaRaSetupCard
import app.home.components.WidgetInfoCard
import app.theme.AppTheme

/**
 * Expects a non-null state; PlanScreenRoute shows EmptyPlanView instead when no plan exists and
 * only calls this with real data.
 */
@Composable
fun DataPlanScreen(
    state: PlanScreenState,
    showWidgetCard: Boolean,
    accessibilityEnabled: Boolean,
    alertsEnabled: Boolean,
    onEditDataPlanClick: () -> Unit,
    onEditAlertsClick: () -> Unit,
    onFeedback: () -> Unit,
    onEditVeltaRaClick: () -> Unit,
    onEnableAccessibilityService: () -> Unit,
    onAddWidgetClick: () -> Unit,
    onDismissWidgetCardClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll modifier comes first, so the caller's modifier and the screen padding apply
    // inside the scrolled content. Scaffold insets passed in by the route, and the padding itself,
    // therefore scroll along with the cards.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .then(modifier)
            .padding(AppTheme.spacing.screenPadding)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        // ==================== Header Card =======================
        DataPlanHeader(
            state = state,
            onSetupButtonClick = onEditDataPlanClick
        )

        // The Spacer is itself a child, so spacedBy adds a gap on both sides of it. The
        // header-to-plan gap is therefore medium + small + medium rather than just medium.
        Spacer(modifier = Modifier.height(AppTheme.spacing.small))
        // ==================== Data Plan Card ====================
        DataPlanCard(
            dataPlanSize = state.planBytes,
            dataPlanUsed = state.usedBytes
        )

        // ==================== Billing Cycles Card ===============
        BillingCycleCard(
            total = state.cycleDays,
            count = state.elapsedDays
        )

        // ==================== Widget Info Card ==================
        AnimatedVisibility(showWidgetCard) {
            // AnimatedVisibility animates the card in and out when showWidgetCard changes, instead
            // of making it pop in or out.
            WidgetInfoCard(
                onAddClick = onAddWidgetClick,
                onDismissClick = onDismissWidgetCardClick
            )
        }

        // ==================== Accessibility Service ==
        if (!accessibilityEnabled) {
            // A missing accessibility permission takes precedence: the setup card shows even when
            // a data warning is configured.
            SmartVeltaRaSetupCard(onEnableAccessibilityService)
        } else if (state.dataWarningState == null) {
            // The permission is granted but no warning is configured yet, so a banner prompts for
            // setup. It uses the same callback as the edit action on the full card.
            SmartDataWarningBanner(
                onClick = onEditVeltaRaClick
            )
        } else {
            // Reached only when the permission is granted and dataWarningState is non-null.
            SmartVeltaRaCard(
                onEditClick = onEditVeltaRaClick,
                dataWarningState = state.dataWarningState
            )
        }

        // ==================== Alerts Card =======================
        if (state.alertUIModels.isEmpty()) {
            // An empty alert list shows a prompt banner, and the same edit callback opens alert
            // setup.
            AlertsBanner(
                onClick = onEditAlertsClick
            )
        } else {
            // alertsEnabled comes from the notification permission check in the route, so the card
            // can reflect whether alerts can actually be posted.
            AlertsCard(
                onEditAlertsClick = onEditAlertsClick,
                alerts = state.alertUIModels,
                alertsEnabled = alertsEnabled,
                usage = state.planBytes
            )
        }

        FeedbackButton(
            onFeedback = onFeedback
        )

        // The returned modifier is not applied to anything
        Modifier.navigationBarsPadding()
    }
}
