/*
 * Renders a three-column usage summary row for the widget landing screen. The left column shows
 * bytes, the middle column is a tappable mode label, and the right column shows time. Data flows
 * one way: the caller's DataPlanProgress and LandingMode feed the two toggle buttons. Each button
 * keeps its own remembered flag and flips between two readings on tap. The mode switch itself is
 * left to the caller through onInspectModeToggleClick.
 */
package widget.landing.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.plan.DataPlanProgress
import app.theme.AppTheme
import app.widget.config.WidgetLandingState.LandingMode
import calendar.time.finiteOrNull
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.PluralResources
import com.dalvivik.android.datacounter.StringResources
import kotlin.time.Duration

@Composable
fun DataPlanProgressButton(
    remainingTime: Duration,
    elapsedTime: Duration,
    modifier: Modifier = Modifier,
) {
    // Starts false, so elapsed time is shown first and a tap switches to remaining time; the flag
    // is held only by remember, so it resets to false whenever the button leaves and re-enters
    // composition.
    var isDataPlanExpanded by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .clickable {
                isDataPlanExpanded = !isDataPlanExpanded
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End,
    ) {
        if (isDataPlanExpanded) {
            // The whole-second count is both the plural quantity and the shown number, so 90
            // seconds picks the plural form for 90 and passes "90" as the argument; when
            // finiteOrNull gives null the text falls back to a dash.
            Text(
                text = remainingTime.finiteOrNull
                    ?.let {
                        pluralStringResource(
                            PluralResources.timeAmount,
                            remainingTime.inWholeSeconds.toInt(),
                            remainingTime.inWholeSeconds.toString(),
                        )
                    }
                    ?: "-",
                style = AppTheme.typography.titleMedium,
                color = AppTheme.colors.accent.content.default,
            )
            Text(
                text = stringResource(StringResources.remainingLabel),
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.secondaryText,
            )
        } else {
            // Same formatting as the expanded branch, applied to elapsed time; inWholeSeconds
            // truncates, so 59.9 seconds displays as 59.
            Text(
                text = elapsedTime.finiteOrNull
                    ?.let {
                        pluralStringResource(
                            PluralResources.timeAmount,
                            elapsedTime.inWholeSeconds.toInt(),
                            elapsedTime.inWholeSeconds.toString(),
                        )
                    }
                    ?: "-",
                style = AppTheme.typography.titleMedium,
                color = AppTheme.colors.accent.content.default,
            )
            Text(
                text = stringResource(StringResources.elapsedLabel),
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.secondaryText,
            )
        }
    }
}

@Composable
fun DataUsageProgressButton(
    planBytes: ByteSize,
    usedBytes: ByteSize,
    modifier: Modifier = Modifier,
) {
    // Starts true, so used bytes show first and a tap switches to remaining bytes; this flag is
    // separate from the one in DataPlanProgressButton, so the two side columns toggle
    // independently.
    var isVisible by remember { mutableStateOf(true) }
    Column(
        modifier = modifier
            .clickable {
                isVisible = !isVisible
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        if (isVisible) {
            Text(
                text = usedBytes.format2(),
                style = AppTheme.typography.titleMedium,
                color = AppTheme.colors.accent.content.default,
            )
            Text(
                text = stringResource(StringResources.usedLabel),
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.secondaryText,
            )
        } else {
            // Remaining is plan minus used, clamped at ZERO, so a 5 GB plan with 6 GB used shows
            // zero rather than a negative amount.
            Text(
                text = planBytes.minus(usedBytes).coerceAtLeast(ByteSize.ZERO).format2(),
                style = AppTheme.typography.titleMedium,
                color = AppTheme.colors.accent.content.default,
            )
            Text(
                text = stringResource(StringResources.remainingLabel),
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.secondaryText,
            )
        }
    }
}

@Composable
fun WidgetDataPlanProgressContent(
    mode: LandingMode,
    onInspectModeToggleClick: () -> Unit,
    dataPlan: DataPlanProgress,
    modifier: Modifier = Modifier,
) {
    // Mobile mode reads the cycle's totalUsage and Wifi mode its wifiUsage; as a when expression
    // it must cover every LandingMode, so a new mode will not compile until it is handled here.
    val dataUsage = when (mode) {
        LandingMode.Mobile -> dataPlan.cycleDataUsage.totalUsage
        LandingMode.Wifi -> dataPlan.cycleDataUsage.wifiUsage
    }

    // All three children take weight 1f, so the row splits its width into equal thirds whatever
    // the text lengths.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the used amount depends on the mode; the plan size passed here is the same for both
        // modes.
        DataUsageProgressButton(
            planBytes = dataPlan.planDataSize,
            usedBytes = dataUsage.totalBytes,
            modifier = Modifier.weight(1f),
        )

        // Tapping here only reports the click, and the label changes once the caller passes a
        // different mode back in.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(
                    onClick = onInspectModeToggleClick,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Anything other than Mobile is labelled Wi-Fi.
            val modeString = if (mode == LandingMode.Mobile) "Mobile" else "Wi-Fi"
            Text(
                text = modeString,
                style = AppTheme.typography.titleMedium,
                color = AppTheme.colors.accent.content.default,
            )
            Text(
                text = stringResource(StringResources.modeCaption).uppercase(),
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.secondaryText,
            )
        }

        DataPlanProgressButton(
            remainingTime = dataPlan.remainingTime,
            elapsedTime = dataPlan.elapsedTime,
            modifier = Modifier.weight(1f),
        )
    }
}
