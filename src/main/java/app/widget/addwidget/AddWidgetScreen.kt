/*
 * Renders the add-widget prompt as a themed card whose content branches on
 * AddWidgetUIState.supportsWidgetPinning. When pinning is supported, it shows a live preview, a
 * data-plan preview built from the stored plan settings, and supported-pinning info. Otherwise it
 * shows a static illustration and unsupported-pinning info. Both branches end with the same two
 * buttons, which report the user's choice only through onAction as AddWidgetAction.Add or
 * AddWidgetAction.Dismiss, and the screen keeps no state of its own.
 */
package app.widget.addwidget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import app.button.AppButton
import app.button.ButtonStyle
import com.bravodor.feature.datausage.domain.model.bytes
import com.bravodor.feature.datausage.domain.model.orZero
import com.dalvivik.android.datacounter.R
import addwidget.DataPlanPreview
import preview.PinningPreview
import preview.PinningSupportedInfo
import preview.PinningUnsupportedInfo
import app.theme.AppTheme

@Composable
fun AddWidgetScreen(
    state: AddWidgetUIState,
    onAction: (AddWidgetAction) -> Unit,
) {
    Card(
        modifier =
            Modifier.padding(
                horizontal = AppTheme.spacing.screenPadding,
            ),
        shape = AppTheme.shapes.card,
        backgroundColor = AppTheme.colors.surface,
        contentColor = AppTheme.colors.onSurface,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(
                modifier = Modifier.height(AppTheme.spacing.medium),
            )
            // Pinning support picks the top visual, and the same flag is checked again below so
            // the preview and info text match the image shown here.
            if (state.supportsWidgetPinning) {
                PinningPreview()
            } else {
                // The image is decorative, so contentDescription is null; align works because this
                // Image is a direct child of the Column.
                Image(
                    painter = painterResource(R.drawable.add_widget_illustration),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }
            Column(
                modifier = Modifier.padding(AppTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.screenPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.add_widget_title),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title,
                )
                Text(
                    text = stringResource(R.string.add_widget_subtitle),
                    color = AppTheme.colors.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
                if (state.supportsWidgetPinning) {
                    // Each nullable step in the chain short-circuits, so missing plan settings or
                    // a missing nested dataPlanSettings reach orZero as null instead of throwing.
                    DataPlanPreview(
                        dataSize = state.dataPlanSettings?.dataPlanSettings?.bytes.orZero(),
                        billingCycle =
                            state.dataPlanSettings?.let {
                                // planCycleSettings is used as an index into BillingCycle.entries,
                                // so it must match the enum's declaration order, and a value
                                // outside 0 until entries.size throws IndexOutOfBoundsException.
                                // With no settings at all, the elvis falls back to Monthly.
                                BillingCycle.entries[it.planCycleSettings]
                            } ?: BillingCycle.Monthly,
                        modifier =
                            Modifier.fillMaxWidth(),
                    )
                    PinningSupportedInfo()
                } else {
                    PinningUnsupportedInfo()
                }
                // Both buttons only forward an action, and adding the widget or dismissing is
                // handled by whoever supplies onAction.
                AppButton(
                    text = stringResource(R.string.first_button),
                    onClick = { onAction(AddWidgetAction.Add) },
                    modifier =
                        Modifier.fillMaxWidth(),
                    icon = { Icon(Icons.Default.Add, contentDescription = null) },
                )
                AppButton(
                    text = stringResource(R.string.second_button),
                    onClick = { onAction(AddWidgetAction.Dismiss) },
                    modifier =
                        Modifier.fillMaxWidth(),
                    style = ButtonStyle.Text,
                )
                // This Spacer has no size modifier, so its only effect is one more spacedBy gap
                // after the last button.
                Spacer(
                    modifier = Modifier,
                )
            }
        }
    }
}
