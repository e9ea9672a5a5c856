package designsystem.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Screen background: the theme's surface color, with text drawn in its primary text color.
 */
@Composable
fun AppSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        color = AppTheme.colors.surface,
        contentColor = AppTheme.colors.text.primary,
        content = content,
    )
}

/**
 * Fills the width available, up to a readable content width on wide screens.
 */
fun Modifier.contentWidth(): Modifier = this.widthIn(max = 480.dp).fillMaxWidth()
