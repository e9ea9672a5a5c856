package designsystem.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme2.SemanticColorSet
import designsystem.components.ComparisonSize

/**
 * Colors and sizes of an AppBadge.
 */
data class AppBadgeStyle(
    val background: Color,
    val content: Color,
    val textStyle: TextStyle,
    val iconSize: Dp,
    val padding: PaddingValues,
)

/**
 * Badge style in a semantic tone (positive, negative...): the tone's subtle fill with its content
 * color; Small gives the smaller text, icon and padding.
 */
@Composable
fun appBadgeStyle(
    tone: SemanticColorSet,
    size: ComparisonSize = ComparisonSize.Small,
): AppBadgeStyle = AppBadgeStyle(
    background = tone.background.subtle,
    content = tone.content.default,
    textStyle = if (size == ComparisonSize.Small) AppTheme.typography.labelSmall else AppTheme.typography.labelMedium,
    iconSize = if (size == ComparisonSize.Small) 12.dp else 16.dp,
    padding = if (size == ComparisonSize.Small) PaddingValues(horizontal = 6.dp, vertical = 2.dp)
    else PaddingValues(horizontal = 8.dp, vertical = 4.dp),
)

/**
 * A small rounded label with an optional leading icon.
 */
@Composable
fun AppBadge(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    style: AppBadgeStyle = appBadgeStyle(AppTheme.colors.brand),
) {
    Row(
        modifier = modifier
            .background(style.background, RoundedCornerShape(4.dp))
            .padding(style.padding),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(style.iconSize),
                tint = style.content,
            )
        }
        Text(text = text, color = style.content, style = style.textStyle)
    }
}
