package designsystem.components.dialog

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout
import app.theme.AppTheme

/**
 * Dialog container: a [Surface] that stacks [topBar], [content] and [bottomBar] vertically.
 *
 * [content] is measured with at most the height left over after both bars. The whole layout
 * is sized to its widest slot and to the sum of the slot heights, kept within the incoming
 * constraints.
 */
@Composable
fun DialogScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    shape: Shape = AppTheme.shapes.medium,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.text.primary,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor
    ) {
        // SubcomposeLayout lets both bars be measured before content is composed, because
        // content's height limit depends on their heights.
        SubcomposeLayout { constraints ->
            val looseConstraints =
                constraints.copy(
                    minWidth = 0,
                    minHeight = 0
                )

            // Minimums are dropped so a slot is never stretched to the dialog's own minimum size.
            val topBarPlaceables =
                subcompose(
                    DialogSlot.TopBar,
                    topBar
                ).map { it.measure(looseConstraints) }
            // A slot may emit several nodes. They are stacked on one offset, so the slot's size is
            // its largest node.
            val topBarHeight = topBarPlaceables.maxOfOrNull { it.height } ?: 0
            val topBarWidth = topBarPlaceables.maxOfOrNull { it.width } ?: 0

            val bottomBarPlaceables =
                subcompose(
                    DialogSlot.BottomBar,
                    bottomBar
                ).map { it.measure(looseConstraints) }
            val bottomBarHeight = bottomBarPlaceables.maxOfOrNull { it.height } ?: 0
            val bottomBarWidth = bottomBarPlaceables.maxOfOrNull { it.width } ?: 0

            // Content gets whatever height the bars leave. With a max height of 600, a top bar of
            // 56 and a bottom bar of 64, content may use at most 480. If the bars take more than
            // the max, this is 0.
            val contentMaxHeight =
                (constraints.maxHeight - topBarHeight - bottomBarHeight).coerceAtLeast(0)
            val contentPlaceables =
                subcompose(
                    DialogSlot.Content,
                    content
                ).map {
                    it.measure(
                        looseConstraints.copy(
                            maxHeight = contentMaxHeight
                        )
                    )
                }
            val contentHeight = contentPlaceables.maxOfOrNull { it.height } ?: 0
            val contentWidth = contentPlaceables.maxOfOrNull { it.width } ?: 0

            // Size to the widest slot and the summed slot heights, within the incoming constraints.
            val width =
                maxOf(
                    topBarWidth,
                    bottomBarWidth,
                    contentWidth
                ).coerceIn(
                    constraints.minWidth,
                    constraints.maxWidth
                )
            val height =
                (
                    topBarHeight
                        + contentHeight
                        + bottomBarHeight
                ).coerceIn(
                    constraints.minHeight,
                    constraints.maxHeight
                )

            layout(
                width = width,
                height = height
            ) {
                // Slots are left-aligned at x = 0, so narrower slots are not centered.
                topBarPlaceables.forEach { it.place(0, 0) }
                contentPlaceables.forEach { it.place(0, topBarHeight) }
                // The bottom bar follows the content directly. Any height added to reach minHeight
                // stays below the bottom bar.
                val bottomY = topBarHeight + contentHeight
                bottomBarPlaceables.forEach { it.place(0, bottomY) }
            }
        }
    }
}

/**
 * DialogScaffold under the name and parameter names the dialog screens use: containerShape,
 * containerColor and containerContentColor are DialogScaffold's shape, containerColor and
 * contentColor.
 */
@Composable
fun dialogScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    containerShape: Shape = AppTheme.shapes.medium,
    containerColor: Color = AppTheme.colors.surface,
    containerContentColor: Color = AppTheme.colors.text.primary,
    content: @Composable () -> Unit
) = DialogScaffold(modifier, topBar, bottomBar, containerShape, containerColor, containerContentColor, content)
