/*
 * Draws a full-width row of filled circles, one per step, where the first completedSteps use the
 * active color and the rest the inactive one.
 */
package designsystem.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.AppTheme
import kotlin.ranges.coerceAtLeast

@Composable
fun StepProgressBar(
    completedSteps: Int,
    steps: Int,
    modifier: Modifier = Modifier,
    activeColor: Color = AppTheme.colors.primary,
    inactiveColor: Color = AppTheme.colors.text.borderFaint
) {
    Canvas(
        modifier = modifier
            .heightIn(min = AppTheme.spacing.medium)
            .fillMaxWidth()
    ) {
        drawSteps(steps, completedSteps, activeColor, inactiveColor)
    }
}

private fun DrawScope.drawSteps(
    steps: Int,
    completedSteps: Int,
    activeColor: Color,
    inactiveColor: Color
) {
    // Circles fill the full height; the remaining width is split evenly between them.
    val radius = size.height / 2
    // Gaps count as steps minus one, floored at 1 so one or zero steps never divide by zero; e.g.
    // width 100, height 10 and three steps give radius 5 and spacing (100 - 30) / 2 = 35.
    val spacing = (size.width - steps * radius * 2) / (steps - 1).coerceAtLeast(1)
    for (i in 0 until steps) {
        // In that example the centers land at 5, 50 and 95, so the outer circles touch both edges.
        val x = i * radius * 2 + radius + i * spacing
        // A completedSteps of zero or less colors no circle; a value of steps or more colors all
        // of them.
        val color = if (i < completedSteps) activeColor else inactiveColor
        drawCircle(
            color = color,
            radius = radius,
            center = Offset(x, size.height / 2)
        )
    }
}
