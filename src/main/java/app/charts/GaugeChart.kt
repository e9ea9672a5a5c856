/*
 * Renders a 0..1 fraction as an animated semicircular gauge. GaugeChart clamps and animates the
 * value, and drawGauge paints on a 2:1 Canvas. It draws one full 180-degree arc and one arc scaled
 * by the animated fraction, both starting at the left end and passing over the top.
 */
package app.charts

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import androidx.compose.animation.core.FastOutSlowInEasing

@Composable
fun GaugeChart(
    value: Float,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = AppTheme.dimens.md,
    backgroundColor: Color = Color.Gray,
    gaugeColor: Color = backgroundColor.copy(alpha = 0.2f),
    animationSpec: AnimationSpec<Float> = tween(
        durationMillis = 1000,
        easing = FastOutSlowInEasing
    )
) {
    // 1.4 becomes 1 and -0.2 becomes 0; sweep then eases toward that target, redrawing the Canvas
    // each frame.
    val sweep by animateFloatAsState(value.coerceIn(0f, 1f), animationSpec)
    Canvas(modifier = modifier.aspectRatio(2f)) {
        drawGauge(strokeWidth, gaugeColor, backgroundColor, sweep)
    }
}

// Draws the full half circle first, then the part for the current value on top of it.
private fun DrawScope.drawGauge(
    strokeWidth: Dp,
    backgroundColor: Color,
    gaugeColor: Color,
    sweep: Float
) {
    val strokeWidthPx = strokeWidth.toPx()
    val inset = strokeWidthPx / 2
    // Half a stroke stays inside each edge: width 200px with a 20px stroke gives diameter 180 at
    // topLeft (10, 10), so the centre lands on the bottom edge at (100, 100) and the half circle
    // fills the 2:1 canvas.
    val arcDiameter = size.width - strokeWidthPx
    val topLeft = Offset((size.width - arcDiameter) / 2, inset)
    val arcSize = Size(arcDiameter, arcDiameter)
    drawArc(
        color = backgroundColor,
        startAngle = 180f,
        sweepAngle = 180f,
        useCenter = false,
        topLeft = topLeft,
        size = arcSize,
        style = Stroke(strokeWidthPx)
    )
    // A sweep of 0.25 gives 45 degrees, ending halfway between the left end and the top.
    drawArc(
        color = gaugeColor,
        startAngle = 180f,
        sweepAngle = 180f * sweep,
        useCenter = false,
        topLeft = topLeft,
        size = arcSize,
        style = Stroke(strokeWidthPx)
    )
}
