/*
 * Lays out the data plan editor as a centered column of two sections: a data limit input and a
 * billing cycle picker. The screen passes a DataPlanConfigurationState in and gets edits back only
 * through the three callbacks, so this composable keeps no state of its own.
 */
package app.dataplan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.plan.BillingPeriod
import app.theme.AppTheme
import billing.components.BillingCycleConfiguration
import billing.components.DataLimitConfiguration
import com.bravodor.feature.datausage.domain.model.DataUnit
import designsystem.animations.revealDefault
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

@OptIn(ExperimentalTime::class)
@Composable
fun DataPlanConfiguration(
    state: DataPlanConfigurationState,
    onValueChange: (String) -> Unit,
    onDataUnitChange: (DataUnit) -> Unit,
    onBillingPeriodChange: (BillingPeriod) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // Supporting text shows only while state.isError is true; both sections pass the same
        // "dataplan" tag to revealDefault.
        DataLimitConfiguration(
            dataPlanValue = state.dataPlanValue,
            dataUnit = state.dataUnit,
            showSupportingText = state.isError,
            onValueChange = onValueChange,
            onDataUnitChange = onDataUnitChange,
            modifier = Modifier.fillMaxWidth().revealDefault("dataplan"),
        )

        BillingCycleConfiguration(
            billing = state.billing,
            onPeriodChange = onBillingPeriodChange,
            today = Clock.System.todayIn(TimeZone.currentSystemDefault()),
            modifier = Modifier.fillMaxWidth().revealDefault("dataplan"),
        )
    }
}
