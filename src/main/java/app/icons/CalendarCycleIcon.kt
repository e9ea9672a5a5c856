/*
 * Lazily builds and caches a 16 by 16 calendar glyph: a page with two binding tabs, a hollow
 * window below a solid header band, and three small squares inside the window. The getter ignores
 * its IconPack receiver and returns the same cached ImageVector after the first read.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val IconPack.calendarCycleIcon: ImageVector
    get() {
        // The !! is required because a mutable top-level var can't be smart-cast.
        if (icon != null) return icon!!

        icon = ImageVector.Builder(
            name = "CalendarCycleIcon",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            // The clip rectangle equals the 16 by 16 viewport, so drawing is cut off at its edges.
            group(
                clipPathData = PathData {
                    moveTo(0.0f, 0.0f)
                    horizontalLineToRelative(16.0f)
                    verticalLineToRelative(16.0f)
                    horizontalLineToRelative(-16.0f)
                    close()
                }
            ) {
                path(fill = SolidColor(Color(0xFF6B7C8C))) {
                    // Outer page from x 2 to 14 and y 2.667 to 14.667, with tabs from x 4 to 5.333
                    // and from 10.667 to 12 that rise to about y 1.334.
                    moveTo(12.667f, 2.667f)
                    horizontalLineTo(12.0f)
                    verticalLineTo(2.0f)
                    curveTo(12.0f, 1.633f, 11.7f, 1.334f, 11.333f, 1.334f)
                    curveTo(10.967f, 1.334f, 10.667f, 1.633f, 10.667f, 2.0f)
                    verticalLineTo(2.667f)
                    horizontalLineTo(5.333f)
                    verticalLineTo(2.0f)
                    curveTo(5.333f, 1.633f, 5.033f, 1.334f, 4.667f, 1.334f)
                    curveTo(4.3f, 1.334f, 4.0f, 1.633f, 4.0f, 2.0f)
                    verticalLineTo(2.667f)
                    horizontalLineTo(3.333f)
                    curveTo(2.593f, 2.667f, 2.007f, 3.267f, 2.007f, 4.0f)
                    lineTo(2.0f, 13.333f)
                    curveTo(2.0f, 14.067f, 2.593f, 14.667f, 3.333f, 14.667f)
                    horizontalLineTo(12.667f)
                    curveTo(13.4f, 14.667f, 14.0f, 14.067f, 14.0f, 13.333f)
                    verticalLineTo(4.0f)
                    curveTo(14.0f, 3.267f, 13.4f, 2.667f, 12.667f, 2.667f)
                    close()
                    // Window from x 3.333 to 12.667 and y 6 to 13.333. It is wound opposite to the
                    // page, so non-zero filling empties it, while the band from y 2.667 to 6 above
                    // it stays solid.
                    moveTo(12.667f, 12.667f)
                    curveTo(12.667f, 13.033f, 12.367f, 13.333f, 12.0f, 13.333f)
                    horizontalLineTo(4.0f)
                    curveTo(3.633f, 13.333f, 3.333f, 13.033f, 3.333f, 12.667f)
                    verticalLineTo(6.0f)
                    horizontalLineTo(12.667f)
                    verticalLineTo(12.667f)
                    close()
                    // Three squares of 1.333 units at x 4.667, 7.333 and 10, spaced 2.667 apart on
                    // the row from y 7.333 to 8.667. They wind opposite to the window, so they are
                    // filled.
                    moveTo(4.667f, 7.333f)
                    horizontalLineTo(6.0f)
                    verticalLineTo(8.667f)
                    horizontalLineTo(4.667f)
                    verticalLineTo(7.333f)
                    close()
                    moveTo(7.333f, 7.333f)
                    horizontalLineTo(8.667f)
                    verticalLineTo(8.667f)
                    horizontalLineTo(7.333f)
                    verticalLineTo(7.333f)
                    close()
                    moveTo(10.0f, 7.333f)
                    horizontalLineTo(11.333f)
                    verticalLineTo(8.667f)
                    horizontalLineTo(10.0f)
                    verticalLineTo(7.333f)
                    close()
                }
            }
        }.build()

        return icon!!
    }

private var icon: ImageVector? = null
