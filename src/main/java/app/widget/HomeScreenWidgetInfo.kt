package app.widget

import app.feature.info.InfoDestination
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

/**
 * The info sheet of the home-screen widget, opened from the setup list.
 */
fun homeScreenWidgetDestination() = InfoDestination(
    titleRes = StringResources.homeScreenWidgetTitle,
    descriptionRes = StringResources.homeScreenWidgetSubtitle,
    illustrationRes = DrawableIds.widgets,
    screenName = "home_screen_widget_info",
)
