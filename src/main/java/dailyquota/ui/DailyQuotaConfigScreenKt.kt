/*
 * Renders the daily quota settings screen inside a discard-popup wrapper, with a full-width save
 * button as sheet content and a form as the body. The wrapper and the button both read canSave,
 * and the wrapper also reads isDirty, from the state. User edits go from QuotaInputRow callbacks
 * through two private adapters that drop the alert model and index and pass only the new value or
 * type to the caller's lambdas. The screen keeps no state of its own, so every edit shows up only
 * once the caller supplies a new DailyQuotaConfigScreenState.
 */
package dailyquota.ui

import androidx.compose.foundation.layout.navigationBarsPadding
import alerts.ui.components.QuotaInputRow
import alerts.ui.components.ScreenWithDiscardPopup
import alerts2.AlertConfig
import alerts2.AlertUIModel
import alerts2.DailyQuotaConfigScreenState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.AppStrings
import dataplan.ui.DataPlanSummary
import app.button.AppButton
import designsystem.components.InfoCard
import app.theme.AppTheme

@Composable
fun DailyQuotaConfigScreen(
  dailyQuotaConfigScreenState: DailyQuotaConfigScreenState,
  onCloseClick: () -> Unit,
  onSaveClick: () -> Unit,
  updateAlert: (String) -> Unit,
  toggleAlertType: (AlertConfig.AlertValueType) -> Unit,
) {
  val quotasWidgetTitle: String = stringResource(AppStrings.quotasWidgetTitle)
  // The wrapper's save action and the sheet button both call the same onSaveClick lambda.
  ScreenWithDiscardPopup(
    isInEditMode = dailyQuotaConfigScreenState.isDirty,
    canBeSaved = dailyQuotaConfigScreenState.canSave,
    onCloseClick = onCloseClick,
    onSaveClick = onSaveClick,
    title = quotasWidgetTitle,
    sheetContent = { DailyQuotaTopBar(dailyQuotaConfigScreenState, onSaveClick) },
    content = { paddingValues ->
      DailyQuotaForm(
        state = dailyQuotaConfigScreenState,
        updateAlert = updateAlert,
        toggleAlertType = toggleAlertType,
        paddingValues = paddingValues,
      )
    },
  )
}

@Composable
private fun DailyQuotaTopBar(state: DailyQuotaConfigScreenState, onSaveClick: () -> Unit) {
  // enabled follows canSave, the same flag passed to the wrapper as canBeSaved, so the button and
  // the wrapper agree on whether saving is allowed.
  AppButton(
    text = stringResource(AppStrings.save),
    onClick = onSaveClick,
    modifier = Modifier
      .fillMaxWidth()
      .navigationBarsPadding()
      .padding(AppTheme.spacing.screenPadding),
    enabled = state.canSave,
  )
}

@Composable
private fun DailyQuotaForm(
  state: DailyQuotaConfigScreenState,
  updateAlert: (String) -> Unit,
  toggleAlertType: (AlertConfig.AlertValueType) -> Unit,
  paddingValues: PaddingValues,
) {
  // The wrapper's padding is applied first and the screen margin inside it, so the form keeps
  // clear of the wrapper's insets.
  Column(
    modifier = Modifier
      .padding(paddingValues)
      .padding(AppTheme.spacing.screenPadding),
    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
    horizontalAlignment = Alignment.Start,
  ) {
    // The spacer has no size, but spacedBy still adds one item gap after it, which pushes the
    // heading down by itemSpacing.
    Spacer(Modifier)

    Text(
      text = stringResource(AppStrings.dailyQuotaHeading),
      color = AppTheme.colors.text.primary,
      style = AppTheme.typography.titleMedium,
    )

    // The plan summary appears only when dataPlanConfig is non-null; otherwise the input row
    // follows the heading directly.
    state.dataPlanConfig?.let { config ->
      DataPlanSummary(config = config)
    }

    val alertConfig = state.alertConfig
    // The row reports alert, value and index for each change, but only the value or type reaches
    // the screen's lambdas.
    QuotaInputRow(
      alertConfig,
      onValueChanged = { alert, value, index -> notifyValueChanged(updateAlert, alert, value, index) },
      onToggle = { alert, type, index -> notifyTypeChanged(toggleAlertType, alert, type, index) },
    )

    InfoCard(
      message = stringResource(AppStrings.dailyQuotaInfo),
      leadingContent = {},
    )
  }
}

/**
 * Ignores alert and index, so updateAlert gets only the raw text, for example "500", and cannot
 * tell which alert row changed.
 */
private fun notifyValueChanged(function: (String) -> Unit, alert: AlertUIModel, value: String, index: Int) {
  function(value)
}

/**
 * Like notifyValueChanged, it drops alert and index and forwards only the chosen value type.
 */
private fun notifyTypeChanged(
  function: (AlertConfig.AlertValueType) -> Unit,
  alert: AlertUIModel,
  type: AlertConfig.AlertValueType,
  index: Int,
) {
  function(type)
}
