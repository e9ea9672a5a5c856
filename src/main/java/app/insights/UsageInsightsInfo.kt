package app.insights

import app.feature.info.InfoDestination
import com.dalvivik.android.datacounter.StringResources

/**
 * The info sheet of the usage-insights feature, opened from its info icon on the setup list.
 */
fun usageInsightsDestination() = InfoDestination(
    titleRes = StringResources.usageInsightsTitle,
    descriptionRes = StringResources.usageInsightsSubtitle,
    illustrationRes = 0,
    screenName = "usage_insights_info",
)
