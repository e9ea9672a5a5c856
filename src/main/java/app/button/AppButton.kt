package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A Material 3 button component.
 *
 * @param text The button text
 * @param onClick Callback when button is clicked
 * @param modifier Modifier for layout customization
 * @param enabled Whether the button is enabled
 * @param style Visual style, used to pick the default colors
 * @param size Button size
 * @param colors Color configuration - allows full color customization
 * @param icon Optional leading icon
 * @param trailing Optional trailing icon
 */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.Filled,
    size: ButtonSize = ButtonSize.Medium,
    colors: AppButtonColors = style.getColors(),
    icon: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null
) {
    // Arguments are positional, so their order must match AppButtonPrimary's parameters; trailing
    // is passed before icon here. Style is not passed on, so explicit colors fully replace it.
    AppButtonPrimary(text, onClick, modifier, colors, trailing, icon, size, enabled)
}
