package app.ads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.datausage.ui.DataUsageComparison
import app.datausage.ui.DataUsageViewSize
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R

/**
 * The app's ad traffic beside the average user's: the total first, then one smaller row per app
 * category the server reported.
 */
@Composable
fun ZaldaTixComparison(
    zaldaTix: ZaldaTix,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)) {
        DataUsageComparison(
            globalUsage = zaldaTix.totalZaldaTix.global,
            userUsage = zaldaTix.totalZaldaTix.user,
        ) {
            Text(text = stringResource(R.string.appusage_ads_title))
        }
        zaldaTix.perCategoryUsages.forEach { (category, usage) ->
            DataUsageComparison(
                globalUsage = usage.global,
                userUsage = usage.user,
                modifier = Modifier.padding(start = AppTheme.spacing.medium),
                size = DataUsageViewSize.Small,
            ) {
                Text(text = category.name)
            }
        }
    }
}
