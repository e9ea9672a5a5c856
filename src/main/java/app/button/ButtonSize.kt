package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Sizes of AppButton: height, inner padding, icon box and text style.
 */
enum class ButtonSize(
    val height: Dp,
    val horizontalPadding: Dp,
    private val iconSize: Dp,
) {
    XSmall(28.dp, 8.dp, 14.dp),
    Small(36.dp, 12.dp, 16.dp),
    Medium(48.dp, 16.dp, 20.dp),
    Big(56.dp, 24.dp, 24.dp);

    fun getIconSize(): Dp = iconSize

    @Composable
    fun getTextStyle(): TextStyle = when (this) {
        XSmall -> AppTheme.typography.labelSmall
        Small -> AppTheme.typography.labelMedium
        Medium -> AppTheme.typography.labelLarge
        Big -> AppTheme.typography.titleSmall
    }
}
