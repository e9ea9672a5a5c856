package bottomnavigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One tab of the bottom navigation: its label, its icon and the typed route it opens.
 */
data class BottomNavItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val route: Any,
)
