/*
 * Maps each BillingPeriod subtype to its localized label for use inside composables; the when is
 * an expression with no else, so it must cover all four cases.
 */
package app.dataplan

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.plan.BillingPeriod
import com.dalvivik.android.datacounter.StringResources

@Composable
fun BillingPeriod.helperText(): String =
    when (this) {
        is BillingPeriod.Daily -> stringResource(StringResources.daily)
        is BillingPeriod.Weekly -> stringResource(StringResources.weekly)
        is BillingPeriod.Monthly -> stringResource(StringResources.monthly)
        is BillingPeriod.Yearly -> stringResource(StringResources.yearly)
    }
