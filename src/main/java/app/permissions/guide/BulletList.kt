package app.permissions.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme

/**
 * The points of a guide, one under the other, each led by a bullet.
 */
@Composable
fun BulletList(
    items: List<AnnotatedString>,
    modifier: Modifier = Modifier,
) = MarkedList(items, modifier, AppTheme.colors.text.secondary) { "\u2022" }

/**
 * Lines one under the other, each led by the [marker] of its index, drawn in [markerColor].
 */
@Composable
internal fun MarkedList(
    items: List<AnnotatedString>,
    modifier: Modifier,
    markerColor: Color,
    marker: (Int) -> String,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        items.forEachIndexed { index, item ->
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                Text(text = marker(index), color = markerColor, style = AppTheme.typography.body)
                Text(text = item, color = AppTheme.colors.text.secondary, style = AppTheme.typography.body)
            }
        }
    }
}
