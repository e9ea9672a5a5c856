/*
 * Wraps the Material Switch, passing state, callback, modifier and enabled flag through unchanged
 * and turning AppSwitchColors into Material SwitchColors, with theme defaults when none are given.
 */
package designsystem.appswitch

import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AppSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: AppSwitchColors = AppSwitchColors.Default,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = colors.toMaterialColors(),
    )
}
