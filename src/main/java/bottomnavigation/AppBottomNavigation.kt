package bottomnavigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.theme.AppTheme

/**
 * The app's bottom navigation bar, on the theme's surface color.
 */
@Composable
fun AppBottomNavigation(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    NavigationBar(
        modifier = modifier,
        containerColor = AppTheme.colors.surface,
        contentColor = AppTheme.colors.text.primary,
        content = content,
    )
}

/**
 * One item of [AppBottomNavigation]: icon and label, in the brand color while selected.
 */
@Composable
fun RowScope.AppNavigationBarItem(
    onClick: () -> Unit,
    selected: Boolean,
    icon: Painter,
    label: String,
    modifier: Modifier = Modifier,
) {
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = { Icon(painter = icon, contentDescription = null) },
        label = { Text(text = label, maxLines = 1) },
        modifier = modifier,
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = AppTheme.colors.primary,
            selectedTextColor = AppTheme.colors.primary,
            unselectedIconColor = AppTheme.colors.text.secondary,
            unselectedTextColor = AppTheme.colors.text.secondary,
        ),
    )
}
