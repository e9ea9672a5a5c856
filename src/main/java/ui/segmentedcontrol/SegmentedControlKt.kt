/*
 * Draws a segmented selector: a clipped, tinted container holding caller-supplied segments, with a
 * rounded thumb that slides sideways to the chosen one. SegmentedControl passes
 * SegmentedControlLayout the count, the selected index and two lambdas. One lambda draws the thumb
 * from a segment width, and the other emits each segment by index. TextSegment and IconSegment
 * animate their colors from their own selected flag, so that flag must match selectedIndex.
 */
package ui.segmentedcontrol

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun SegmentedControl(
    segmentCount: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(AppTheme.spacing.medium),
    segments: @Composable RowScope.(index: Int) -> Unit,
) {
    // Clip comes before background so the hover fill is cut to the shape, and selectableGroup
    // groups the children as one selection set for accessibility.
    SegmentedControlLayout(
        segmentCount,
        selectedIndex,
        modifier
            .wrapContentHeight()
            .selectableGroup()
            .clip(shape)
            .background(AppTheme.colors.background.backgroundHover),
        { segmentWidth ->
            // Slide the thumb under the selected segment
            val thumbOffset by animateIntAsState(
                targetValue = segmentWidth * selectedIndex,
            )
            // The animated value is read inside the offset lambda, in pixels, so frames move the
            // thumb without recomposing it; segmentWidth 120 and selectedIndex 2 target x = 240.
            SegmentedControlThumb(
                modifier = Modifier.offset {
                    IntOffset(
                        x = thumbOffset,
                        y = 0,
                    )
                },
            )
        },
    ) { index ->
        segments(index)
    }
}

@Composable
fun SegmentedControlThumb(modifier: Modifier) {
    // Padding before shadow and background insets the circular fill, leaving a gap to the
    // container edge; its size comes from the caller's modifier.
    Box(
        modifier = modifier
            .padding(AppTheme.spacing.extraSmall)
            .shadow(1.dp, CircleShape)
            .background(AppTheme.colors.surface, CircleShape),
    )
}

@Composable
fun RowScope.TextSegment(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // weight(1f) splits the row width equally among text segments, and with a null indication
    // there is no ripple, so color is the only click feedback.
    Box(
        modifier = modifier
            .weight(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        val textStyle = AppTheme.typography.body
        val textColor = animateColorAsState(
            targetValue = if (selected) AppTheme.colors.text.primary else AppTheme.colors.text.secondary,
        ).value
        Text(
            text = text,
            modifier = Modifier.padding(vertical = AppTheme.spacing.small),
            color = textColor,
            style = textStyle,
        )
    }
}

@Composable
fun RowScope.IconSegment(
    iconRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no weight, this box wraps the icon, which is the medium spacing size plus 8 dp on each
    // side.
    Box(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription gives screen readers no label for the icon.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(AppTheme.spacing.medium),
            tint = animateColorAsState(
                targetValue = if (selected) AppTheme.colors.text.icon else AppTheme.colors.text.iconTertiary,
            ).value,
        )
    }
}
