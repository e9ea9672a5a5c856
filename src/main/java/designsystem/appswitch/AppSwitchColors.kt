/*
 * Holds the eight thumb and track colors a switch needs across its checked, unchecked and disabled
 * states, and converts them to Material SwitchColors. Default reads from AppTheme, so both it and
 * the conversion must run inside composition.
 */
package designsystem.appswitch

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

data class AppSwitchColors(
    val checkedThumbColor: Color,
    val uncheckedThumbColor: Color,
    val checkedTrackColor: Color,
    val uncheckedTrackColor: Color,
    val disabledCheckedThumbColor: Color,
    val disabledUncheckedThumbColor: Color,
    val disabledCheckedTrackColor: Color,
    val disabledUncheckedTrackColor: Color,
) {
    /**
     * Each field maps to the Material parameter of the same name; any Material parameter not
     * listed here keeps its library default.
     */
    @Composable
    fun toMaterialColors(): SwitchColors =
        SwitchDefaults.colors(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedTrackColor,
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = uncheckedTrackColor,
            disabledCheckedThumbColor = disabledCheckedThumbColor,
            disabledCheckedTrackColor = disabledCheckedTrackColor,
            disabledUncheckedThumbColor = disabledUncheckedThumbColor,
            disabledUncheckedTrackColor = disabledUncheckedTrackColor,
        )

    companion object {
        val Default: AppSwitchColors
            // Built anew on each read rather than stored, so it follows the current theme. The
            // unchecked track and both disabled tracks share borderSubtle, so the two disabled
            // states differ only by thumb color.
            @Composable get() = AppSwitchColors(
                checkedThumbColor = AppTheme.colors.brand.background.background,
                uncheckedThumbColor = AppTheme.colors.surface,
                checkedTrackColor = AppTheme.colors.brand.background.subtle,
                uncheckedTrackColor = AppTheme.colors.text.borderSubtle,
                disabledCheckedThumbColor = AppTheme.colors.text.iconTertiary,
                disabledUncheckedThumbColor = AppTheme.colors.text.borderFaint,
                disabledCheckedTrackColor = AppTheme.colors.text.borderSubtle,
                disabledUncheckedTrackColor = AppTheme.colors.text.borderSubtle,
            )
    }
}
