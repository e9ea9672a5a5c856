/*
 * Draws the onboarding top bar as a surface holding a row with a leading slot, a progress track
 * and a trailing slot. The progress goes through rememberSharedProgress. TopBarContent then
 * converts the stroke and gap sizes to pixels and reads the theme colors before its Canvas calls
 * drawProgressBars, which splits the track at width times progress into an active and an inactive
 * segment.
 */
package app.onboarding.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import designsystem.animations.rememberSharedProgress
import designsystem.animations.sharedElementBounds

@Composable
fun OnboardingTopBar(
    progress: Float,
    modifier: Modifier = Modifier,
    leading: @Composable () -> Unit = OnboardingTopBarSingletons.INSTANCE.topBarPreview30 as @Composable () -> Unit,
    trailing: @Composable () -> Unit = OnboardingTopBarSingletons.INSTANCE.topBarPreview31 as @Composable () -> Unit,
) {
    // The bar draws this returned value, not the raw progress argument.
    val sharedProgress = rememberSharedProgress(progress)

    Surface(
        modifier = Modifier.sharedElementBounds("onboarding_top_bar"),
        color = AppTheme.colors.surface,
    ) {
        TopBarContent(modifier, sharedProgress, leading, trailing)
    }
}

@Composable
private fun TopBarContent(
    modifier: Modifier,
    progress: Float,
    leading: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Sizes are converted here with the composition's density, because the draw lambda works in
    // pixels.
    val strokeWidthPx = with(density) { 3.dp.toPx() }
    val gapPx = with(density) { 4.dp.toPx() }
    val activeColor = AppTheme.colors.primary
    val inactiveColor = AppTheme.colors.outline
    val minHeight = 56.dp

    Row(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .heightIn(min = minHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights of 0.25, 0.5 and 0.25 give the leading slot, the track and the trailing slot a
        // quarter, a half and a quarter of the row width.
        Box(
            modifier = Modifier.weight(0.25f),
            contentAlignment = Alignment.CenterStart,
        ) { leading() }

        Canvas(modifier = modifier.weight(0.5f)) {
            drawProgressBars(progress, strokeWidthPx, activeColor, gapPx, inactiveColor)
        }

        Box(
            modifier = Modifier.weight(0.25f),
            contentAlignment = Alignment.CenterEnd,
        ) { trailing() }
    }
}

// Draws the filled part of the track and, after a gap, the remaining part, each with a rounded outer end.
private fun DrawScope.drawProgressBars(
    progress: Float,
    strokeWidthPx: Float,
    activeColor: Color,
    gapPx: Float,
    inactiveColor: Color,
) {
    // Example: width 200px, progress 0.3, stroke 6px and gap 8px give an active line from 3 to 60
    // with a start circle at 3, and an inactive line from 68 to 197.
    val activeWidth = size.width * progress
    val targetY = size.height
    val halfStroke = strokeWidthPx / 2

    if (activeWidth > 0) {
        // For tiny progress this keeps the end from falling before the start at halfStroke, so the
        // line never runs backwards.
        val effectiveWidth = activeWidth.coerceAtLeast(halfStroke)
        drawLine(
            color = activeColor,
            start = Offset(halfStroke, targetY),
            end = Offset(effectiveWidth, targetY),
            strokeWidth = strokeWidthPx,
            cap = StrokeCap.Butt,
        )
        drawCircle(activeColor, halfStroke, Offset(halfStroke, targetY))
    }

    val remainingStart = activeWidth + gapPx
    // Ending half a stroke short of the width keeps the end circle inside the canvas.
    val remainingEnd = size.width - halfStroke
    // At or near progress 1, the gap pushes remainingStart past remainingEnd, and no inactive part
    // is drawn.
    if (remainingStart < remainingEnd) {
        drawLine(
            color = inactiveColor,
            start = Offset(remainingStart, targetY),
            end = Offset(remainingEnd, targetY),
            strokeWidth = strokeWidthPx,
            cap = StrokeCap.Butt,
        )
        drawCircle(inactiveColor, halfStroke, Offset(remainingEnd, targetY))
    }
}
