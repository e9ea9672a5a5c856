/*
 * Builds the header row shown above the data plan view. On one side it stacks a title over an icon
 * and the current billing period, and on the other it places a settings button that forwards
 * clicks to the caller's onSetupButtonClick. periodText reads the plan start and the cycle end
 * from PlanScreenState, formats them in the device's default locale, and appends the billing
 * cycle's name and a localised suffix. The header holds no state of its own and reflects whatever
 * state it receives on each composition.
 */
package app.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dataplan2.PlanScreenState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import app.icons.DataUsageIcons
import app.theme.AppTheme
import app.button.AppImageIconButton
import com.dalvivik.android.datacounter.StringResources
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun DataPlanHeader(
    state: PlanScreenState,
    onSetupButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween on a full-width row pushes the text column to the start edge and the settings
    // button to the end edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringResources.dataPlanTitle),
                style = AppTheme.typography.titleMedium,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                verticalAlignment = Alignment.Top
            ) {
                // With a null contentDescription, accessibility services skip the icon, leaving
                // the period text beside it to be read.
                Icon(
                    painter = painterResource(DataUsageIcons.period),
                    contentDescription = null,
                    tint = AppTheme.colors.secondaryText
                )
                Text(
                    text = periodText(state),
                    style = AppTheme.typography.caption,
                    color = AppTheme.colors.textSecondary,
                )
            }
        }
        AppImageIconButton(
            icon = Icons.Filled.Settings,
            onClick = onSetupButtonClick,
            contentDescription = null,
        )
    }
}

@Composable
private fun periodText(state: PlanScreenState): String {
    val dateFormatter = SimpleDateFormat("dd MMM", Locale.getDefault())
    val yearFormatter = SimpleDateFormat("yyyy", Locale.getDefault())
    val startDate = dateFormatter.format(state.planStart)
    val endDate = dateFormatter.format(state.getCycleEnd())
    val startYear = yearFormatter.format(state.planStart)
    val endYear = yearFormatter.format(state.getCycleEnd())

    // When start and end fall in the same calendar year, the year appears once, as in "dd MMM - dd
    // MMM, yyyy". A cycle that crosses into a new year prints both years, as in "dd MMM, yyyy - dd
    // MMM, yyyy".
    val fromTo = if (startYear == endYear) {
        "$startDate - $endDate, $endYear"
    } else {
        "$startDate, $startYear - $endDate, $endYear"
    }
    // The billing cycle's name property is inserted unchanged, followed by the localised period
    // suffix from string resources.
    return "$fromTo - ${state.planBillingCycle.name} ${stringResource(StringResources.periodSuffix)}"
}
