/*
 * Lazily builds and caches a 16 by 16 vector of a ring above a hollow rounded band, drawn as four
 * subpaths in one fill. The getter ignores its IconPack receiver, so all receivers share the
 * cached instance.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val IconPack.signalIcon: ImageVector
    get() {
        // Returns the cached vector; the !! is needed because a mutable top-level var can't be
        // smart-cast.
        if (icon != null) return icon!!

        icon = ImageVector.Builder(
            name = "SignalCellularAltBlack24Dp14",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            group(
                clipPathData = PathData {
                    moveTo(0.0f, 0.0f)
                    horizontalLineToRelative(16.0f)
                    verticalLineToRelative(16.0f)
                    horizontalLineToRelative(-16.0f)
                    close()
                }
            ) {
                path(fill = SolidColor(Color(0xFF3E464E))) {
                    // Ring centred at (8, 5.333). This circle has radius 2.667 and the one after
                    // it has radius 1.333 and is wound the other way, so the default non-zero fill
                    // leaves a ring 1.333 thick.
                    moveTo(8.0f, 8.0f)
                    curveTo(9.47300f, 8.0f, 10.66700f, 6.80700f, 10.66700f, 5.33300f)
                    curveTo(10.66700f, 3.86000f, 9.47300f, 2.66700f, 8.0f, 2.66700f)
                    curveTo(6.52700f, 2.66700f, 5.33300f, 3.86000f, 5.33300f, 5.33300f)
                    curveTo(5.33300f, 6.80700f, 6.52700f, 8.0f, 8.0f, 8.0f)
                    close()
                    moveTo(8.0f, 4.0f)
                    curveTo(8.73300f, 4.0f, 9.33300f, 4.60000f, 9.33300f, 5.33300f)
                    curveTo(9.33300f, 6.06700f, 8.73300f, 6.66700f, 8.0f, 6.66700f)
                    curveTo(7.26700f, 6.66700f, 6.66700f, 6.06700f, 6.66700f, 5.33300f)
                    curveTo(6.66700f, 4.60000f, 7.26700f, 4.0f, 8.0f, 4.0f)
                    close()
                    // Outer edge of the lower shape, from y 8.667 to 13.333 and x 2.667 to 13.333,
                    // with a domed top and rounded bottom corners.
                    moveTo(8.0f, 8.66700f)
                    curveTo(6.22000f, 8.66700f, 2.66700f, 9.56000f, 2.66700f, 11.33300f)
                    verticalLineTo(12.66700f)
                    curveTo(2.66700f, 13.03300f, 2.96700f, 13.33300f, 3.33300f, 13.33300f)
                    horizontalLineTo(12.66700f)
                    curveTo(13.03300f, 13.33300f, 13.33300f, 13.03300f, 13.33300f, 12.66700f)
                    verticalLineTo(11.33300f)
                    curveTo(13.33300f, 9.56000f, 9.78000f, 8.66700f, 8.0f, 8.66700f)
                    close()
                    // Inner edge, wound opposite to the outer one, which hollows the shape. For
                    // example, its bottom sits at y 12 against the outer 13.333, leaving a wall
                    // 1.333 units thick.
                    moveTo(12.0f, 12.0f)
                    horizontalLineTo(4.0f)
                    verticalLineTo(11.34000f)
                    curveTo(4.13300f, 10.86000f, 6.20000f, 10.0f, 8.0f, 10.0f)
                    curveTo(9.80000f, 10.0f, 11.86700f, 10.86000f, 12.0f, 11.33300f)
                    verticalLineTo(12.0f)
                    close()
                }
            }
        }.build()

        return icon!!
    }

private var icon: ImageVector? = null
