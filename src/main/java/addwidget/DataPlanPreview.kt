/*
 * Shows a one-line summary card of the user's data plan: a calendar icon, then text of the form
 * "My data plan: size/period". The outlined surface spans the full available width. The period
 * word is a localized string chosen by billing cycle.
 */
package addwidget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.icons.CalendarDataPlanIcon
import app.icons.IconPack
import app.theme.AppTheme
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.legacy.model.BillingCycle

/**
 * Reads only its parameters and theme values and holds no state of its own.
 */
@Composable
fun DataPlanPreview(
    dataSize: ByteSize,
    billingCycle: BillingCycle,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is chained after the caller's modifier, so the card always stretches across the
    // width it is given, framed by a 1 dp outline-colored border.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shapes.card,
        color = AppTheme.colors.surface,
        contentColor = AppTheme.colors.onSurface,
        border = BorderStroke(1.dp, AppTheme.colors.outline)
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(AppTheme.spacing.medium)
        ) {
            // With a null contentDescription, accessibility services do not announce the icon and
            // read only the text.
            Icon(imageVector = IconPack.CalendarDataPlanIcon, contentDescription = null)
            Spacer(modifier = Modifier.width(AppTheme.spacing.small))
            // Monthly, Weekly and Daily map to localized strings, and any other cycle value shows
            // "?".
            val billingCycleText = when (billingCycle) {
                BillingCycle.Monthly -> stringResource(R.string.monthly)
                BillingCycle.Weekly -> stringResource(R.string.weekly)
                BillingCycle.Daily -> stringResource(R.string.daily)
                else -> "?"
            }
            // For a Monthly plan this reads "My data plan: " followed by dataSize.format2(), a
            // slash and the monthly string.
            Text(text = "My data plan: ${dataSize.format2()}/${billingCycleText}")
        }
    }
}
