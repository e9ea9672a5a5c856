/*
 * Draws one row that pairs a 20 dp status icon with a text label. Two flags pick the icon and its
 * tint: an unchecked item always gets the unchecked icon, and a checked item gets brand colors
 * only when it is also enabled.
 */
package alerts.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.AppIcons
import icons.Checked
import icons.Unchecked
import app.theme.AppTheme

@Composable
fun AlertItem(text: String, isChecked: Boolean, isEnabled: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For example, isChecked=true with isEnabled=false falls to the last branch and gives a
        // filled check circle in the secondary text color. When isChecked is false, isEnabled is
        // never read.
        val (icon, color) = if (!isChecked) {
            AppIcons.Unchecked to AppTheme.colors.text.iconTertiary
        } else if (isEnabled) {
            AppIcons.Checked to AppTheme.colors.brand.icon.default
        } else {
            Icons.Filled.CheckCircle to AppTheme.colors.text.secondary
        }
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
        Text(
            text = text,
            color = AppTheme.colors.text.primary,
        )
    }
}
