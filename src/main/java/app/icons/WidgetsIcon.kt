/*
 * Lazily builds and caches a 24 by 24 vector of three rounded squares and a tilted square laid out
 * in a 2 by 2 grid. The cached vector is reused for every IconPack receiver after the first read.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val IconPack.widgetsIcon: ImageVector
    get() {
        // The null check means the vector is built only once; the !! is needed because the mutable
        // top-level var can't be smart-cast.
        if (icon != null) return icon!!

        icon = ImageVector.Builder(
            name = "Widgets",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // The clip spans the full 24 by 24 viewport, so no part of the paths is drawn beyond
            // it.
            group(
                clipPathData = PathData {
                    moveTo(0.0f, 0.0f)
                    horizontalLineToRelative(24.0f)
                    verticalLineToRelative(24.0f)
                    horizontalLineToRelative(-24.0f)
                    close()
                }
            ) {
                path(fill = SolidColor(Color(0xFF313C44))) {
                    // Bottom-right square from 13 to 21 on both axes. Each square is 8 units wide,
                    // with corners of radius 1 drawn by the curveTo calls.
                    moveTo(13.0f, 14.0f)
                    verticalLineTo(20.0f)
                    curveTo(13.0f, 20.55f, 13.45f, 21.0f, 14.0f, 21.0f)
                    horizontalLineTo(20.0f)
                    curveTo(20.55f, 21.0f, 21.0f, 20.55f, 21.0f, 20.0f)
                    verticalLineTo(14.0f)
                    curveTo(21.0f, 13.45f, 20.55f, 13.0f, 20.0f, 13.0f)
                    horizontalLineTo(14.0f)
                    curveTo(13.45f, 13.0f, 13.0f, 13.45f, 13.0f, 14.0f)
                    close()
                    // Bottom-left square, from x 3 to 11 and y 13 to 21.
                    moveTo(4.0f, 21.0f)
                    horizontalLineTo(10.0f)
                    curveTo(10.55f, 21.0f, 11.0f, 20.55f, 11.0f, 20.0f)
                    verticalLineTo(14.0f)
                    curveTo(11.0f, 13.45f, 10.55f, 13.0f, 10.0f, 13.0f)
                    horizontalLineTo(4.0f)
                    curveTo(3.45f, 13.0f, 3.0f, 13.45f, 3.0f, 14.0f)
                    verticalLineTo(20.0f)
                    curveTo(3.0f, 20.55f, 3.45f, 21.0f, 4.0f, 21.0f)
                    close()
                    // Top-left square, from 3 to 11 on both axes.
                    moveTo(3.0f, 4.0f)
                    verticalLineTo(10.0f)
                    curveTo(3.0f, 10.55f, 3.45f, 11.0f, 4.0f, 11.0f)
                    horizontalLineTo(10.0f)
                    curveTo(10.55f, 11.0f, 11.0f, 10.55f, 11.0f, 10.0f)
                    verticalLineTo(4.0f)
                    curveTo(11.0f, 3.45f, 10.55f, 3.0f, 10.0f, 3.0f)
                    horizontalLineTo(4.0f)
                    curveTo(3.45f, 3.0f, 3.0f, 3.45f, 3.0f, 4.0f)
                    close()
                    // Square turned 45 degrees with tips near x 11.3, y 2.1, x 22 and y 12.6. Its
                    // left tip stays right of x 11 and its bottom tip stays above y 13, so the
                    // four shapes never overlap and winding has no effect.
                    moveTo(15.95f, 2.40f)
                    lineTo(11.7f, 6.64f)
                    curveTo(11.31f, 7.03f, 11.31f, 7.66f, 11.7f, 8.05f)
                    lineTo(15.95f, 12.3f)
                    curveTo(16.34f, 12.69f, 16.97f, 12.69f, 17.36f, 12.3f)
                    lineTo(21.61f, 8.05f)
                    curveTo(22.0f, 7.66f, 22.0f, 7.03f, 21.61f, 6.64f)
                    lineTo(17.37f, 2.40f)
                    curveTo(16.98f, 2.01f, 16.34f, 2.01f, 15.95f, 2.40f)
                    close()
                }
            }
        }.build()

        return icon!!
    }

private var icon: ImageVector? = null
