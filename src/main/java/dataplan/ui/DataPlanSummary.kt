package dataplan.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.home.components.TitleSubtitle
import app.plan.DataPlanConfig
import appcard.shadow.AppCard
import com.dalvivik.android.datacounter.StringResources

/**
 * A card with the configured plan size, for screens whose settings depend on the plan.
 */
@Composable
fun DataPlanSummary(config: DataPlanConfig, modifier: Modifier = Modifier) {
    AppCard(modifier = modifier.fillMaxWidth()) { padding ->
        TitleSubtitle(
            title = config.limit.format2(),
            subtitle = stringResource(StringResources.planLabel),
            modifier = Modifier.padding(padding),
        )
    }
}
