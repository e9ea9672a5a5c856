/*
 * Draws a horizontal progress bar on a Canvas. The composable sets a minimum height of 4 dp, fills
 * the available width and clips to rounded corners, then hands the draw scope to drawProgress.
 * drawProgress paints the filled part from the left edge and the track over the remaining width.
 */
package designsystem.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun LinearProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color = AppTheme.colors.primary,
    trackColor: Color = AppTheme.colors.text.borderFaint,
    strokeWidth: Dp = 2.dp
) {
    // The clip is what rounds the bar's ends, because drawRoundRect below is called without a
    // corner radius and so draws square corners.
    Canvas(
        modifier = modifier
            .heightIn(min = 4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
    ) {
        drawProgress(progress, progressColor, trackColor, strokeWidth)
    }
}

private fun DrawScope.drawProgress(
    progress: Float,
    color: Color,
    trackColor: Color,
    strokeWidth: Dp
) {
    // The filled width is the canvas width scaled by progress; for example, 0.25 on a 400 px wide
    // canvas fills 100 px.
    val width = size.width * progress
    drawRoundRect(
        color = color,
        size = Size(width, size.height)
    )
    // The track fills the rest of the width, starting after a gap of strokeWidth
    drawRect(
        color = trackColor,
        topLeft = Offset(width + strokeWidth.toPx(), 0f)
    )
}
