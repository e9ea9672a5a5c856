package app.veltara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.datausage.VeltaRaInfo
import designsystem.appbar.AppTopBar
import designsystem.buttons.BackIconButton
import designsystem.appswitch.AppSwitch
import designsystem.pickers.AppValuePicker
import appcard.shadow.AppCard
import app.button.ButtonsContent
import app.plansummary.DataPlanSummary
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.orZero
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R

/**
 * Stateless screen. All changes go back to the caller through the callbacks, and nothing is stored
 * here.
 */
@Composable
internal fun DataWarningConfigureScreen(
    state: DataWarningConfigureScreenState,
    enabled: Boolean,
    onFeatureEnableChange: (Boolean) -> Unit,
    onThresholdChange: (Int) -> Unit,
    onBackButtonClicked: () -> Unit,
    onLearnMoreClick: () -> Unit,
) {
    val warningsInfo: VeltaRaInfo = state.warningsInfo
    val dataLimitSize: ByteSize? = state.dataPlanConfig?.limit
    // Threshold is a percentage, so 80 with a 10 GB limit gives 8 GB. Dividing by 100f keeps the
    // fraction, because integer 80 / 100 would be 0. With no plan or no limit, the size falls back
    // through orZero.
    val targetDataLimitSize: ByteSize = dataLimitSize.orZero().times(warningsInfo.threshold / 100f)

    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.data_warnings_title),
                navigationIcon = {
                    BackIconButton(
                        onClick = onBackButtonClicked,
                    )
                },
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .padding(AppTheme.spacing.large)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // Empty spacer so spacedBy adds one extra medium gap above the description.
            Spacer(Modifier)

            Text(
                text = stringResource(R.string.data_warnings_description),
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.title,
            )

            // The plan summary appears only when a plan config exists.
            state.dataPlanConfig?.let {
                DataPlanSummary(it)
            }

            AppCard {
                Column(
                    modifier = Modifier.padding(it),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = stringResource(R.string.data_warnings_title),
                            style = AppTheme.typography.body,
                        )

                        // Shows on only when the stored setting and the enabled flag are both
                        // true. Turning it on while enabled is false still shows it off.
                        AppSwitch(
                            checked = warningsInfo.isEnabled && enabled,
                            onCheckedChange = onFeatureEnableChange,
                        )
                    }

                    // Only 60, 70, 80 and 90 are offered. The stored threshold is passed through
                    // unchanged.
                    AppValuePicker(
                        selected = warningsInfo.threshold,
                        items = listOf(60, 70, 80, 90),
                        itemString = { "$it%" },
                        onSelectedValueChange = onThresholdChange,
                        label = stringResource(R.string.data_warning_threshold_label),
                    )

                    // The caption shows the percent together with the computed size from
                    // targetDataLimitSize, including the orZero fallback when no limit exists.
                    Text(
                        text =
                            stringResource(
                                R.string.data_warning_threshold_summary,
                                warningsInfo.threshold,
                                targetDataLimitSize.format2(),
                            ),
                        color = AppTheme.colors.text.secondary,
                        style = AppTheme.typography.caption,
                    )
                }
            }

            ButtonsContent(
                onLearnMoreClick = onLearnMoreClick,
            )
        }
    }
}
