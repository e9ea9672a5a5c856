/*
 * Renders a bordered card showing progress through a billing cycle: a header with an icon and
 * title, a step progress bar, then a footer with days used and days left. Both figures come from
 * the two parameters, and days left is computed as total minus count.
 */
package app.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import designsystem.components.StepProgressBar
import designsystem.text.emphasized
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

/**
 * total sets the number of steps in the bar and count the number completed; modifier is applied
 * only to the outer Card, while the inner layout uses its own modifiers.
 */
@Composable
fun BillingCycleCard(
    total: Int,
    count: Int,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = AppTheme.shapes.medium,
        border = BorderStroke(1.dp, AppTheme.colors.outline),
    ) {
        Column(
            modifier = Modifier
                .padding(AppTheme.spacing.medium)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has a null content description, so accessibility services skip it; the
                // title text next to it serves as the label.
                Icon(
                    painter = painterResource(id = DrawableIds.billingCycleIcon),
                    contentDescription = null,
                )
                // The style is copied with lineHeight set to 24.sp, so the shared theme typography
                // stays unchanged.
                Text(
                    text = stringResource(id = StringResources.billingCycle),
                    style = AppTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                )
            }
            // The bar's height is fixed to the small spacing token, not derived from its content.
            StepProgressBar(
                completedSteps = count,
                steps = total,
                modifier = Modifier.height(AppTheme.spacing.small),
            )
            // SpaceBetween puts days used at the start and days left at the end of the full-width
            // row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(id = StringResources.daysUsed, count),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.bodyMedium.emphasized(),
                )
                // The value is derived rather than passed in, so with total 30 and count 12 this
                // shows 18, in the muted onSurfaceVariant colour.
                Text(
                    text = stringResource(id = StringResources.daysLeft, total - count),
                    color = AppTheme.colors.onSurfaceVariant,
                )
            }
        }
    }
}
