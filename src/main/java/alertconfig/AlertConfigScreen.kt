/*
 * Renders the alert configuration screen as a stateless composable: all content comes from
 * AlertConfigScreenState, and each user action goes to a callback parameter, so the caller owns
 * navigation and state changes. A scaffold holds a top bar with a back button and a scrolling
 * column. The column shows the plan summary, plan-limit alert, daily alert, custom alerts and an
 * info card. When the state reports no data plan, a set-plan dialog is drawn over that content.
 */
package alertconfig

import alerts.ui.components.CustomAlerts
import alerts.ui.components.DailyLimitAlert
import alerts.ui.components.DataPlanAlert
import alerts.ui.components.SetPlanDialog
import alerts2.AlertConfigScreenState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.BackButton
import app.button.ButtonSize
import app.button.ButtonStyle
import designsystem.components.InfoCard
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.ResString
import dataplan.ui.DataPlanSummary
import app.theme.AppTheme
import designsystem.appbar.AppTopBar

@Composable
fun AlertConfigScreen(
    screenState: AlertConfigScreenState,
    onBackPressed: () -> Unit,
    onDialogSetPlanClick: () -> Unit,
    onPlanLimitClick: () -> Unit,
    onCustomAlertsClick: () -> Unit,
    onDailyQuotaClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
) {
    // The content column applies the scaffold's padding before verticalScroll, so the scrolling
    // area starts below the top bar. It then adds screen padding inside the scrolled content, so
    // that padding scrolls with the items.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(ResString.alert_config_title),
                navigationIcon = {
                    BackButton(
                        onClick = onBackPressed,
                    )
                },
            )
        },
        content = { paddingValues ->
            Column(
                modifier =
                    Modifier
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(AppTheme.spacing.screenPadding),
            ) {
                // spacedBy inserts one screenPadding gap between every pair of children, including
                // the zero-size Spacers below.
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.screenPadding),
                ) {
                    Text(
                        text = stringResource(ResString.alert_config_header),
                        color = AppTheme.colors.text.primary,
                        style = AppTheme.typography.titleMedium,
                    )

                    // This zero-size Spacer adds no height itself but creates one more spacedBy
                    // gap, so the header and plan summary end up two gaps apart.
                    Spacer(Modifier)

                    if (screenState.dataPlanConfig != null) {
                        DataPlanSummary(
                            config = screenState.dataPlanConfig,
                        )
                    }

                    // When dataPlanConfig is null the two Spacers sit next to each other, leaving
                    // three gaps between the header and DataPlanAlert.
                    Spacer(Modifier)

                    // The switch's new value is not passed on: any toggle just calls
                    // onPlanLimitClick, and the shown state changes only when the caller supplies
                    // a new planAlertEnabled. Without a plan config the limit falls back to
                    // ByteSize.ZERO.
                    DataPlanAlert(
                        enabled = screenState.planAlertEnabled,
                        onEnabledChanged = { enabled ->
                            onPlanLimitClick()
                        },
                        dataPlanLimit = screenState.dataPlanConfig?.limit ?: ByteSize.ZERO,
                    )

                    DailyLimitAlert(
                        alert = screenState.dailyAlert,
                        onEditClick = onDailyQuotaClick,
                    )

                    // Unlike DataPlanAlert, custom alerts receive null rather than zero as the
                    // total when no plan config exists.
                    CustomAlerts(
                        alerts = screenState.customAlerts,
                        totalData = screenState.dataPlanConfig?.limit,
                        onAddClick = onCustomAlertsClick,
                    )

                    // Both icons have a null contentDescription, so accessibility services treat
                    // them as decorative and the title and button text carry the meaning.
                    InfoCard(
                        title = stringResource(ResString.alert_config_info_title),
                        message = stringResource(ResString.alert_config_info_text),
                        icon = {
                            Icon(
                                imageVector = Icons.Filled.Info,
                                contentDescription = null,
                            )
                        },
                        buttons = {
                            AppButton(
                                text = stringResource(ResString.learn_more),
                                onClick = onLearnMoreClick,
                                style = ButtonStyle.Text,
                                size = ButtonSize.Small,
                                trailing = {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                                        contentDescription = null,
                                    )
                                },
                            )
                        },
                    )
                }
            }
            if (!screenState.hasDataPlan) {
                // Placed after the column in the scaffold content, so it draws on top of the
                // composed screen. Back and cancel both call onBackPressed, so dismissing the
                // dialog leaves the screen rather than showing it without a plan.
                SetPlanDialog(
                    onBackPressed = onBackPressed,
                    onCancelClick = onBackPressed,
                    onSetPlanClick = onDialogSetPlanClick,
                )
            }
        },
    )
}
