/*
 * Lazily builds and caches a 24 by 24 vector of an upright battery with a lightning bolt cut out
 * of it. The getter ignores its IconPack receiver, so every receiver gets the same instance.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val IconPack.batteryOptimisationIcon: ImageVector
    get() {
        if (icon != null) return icon!!

        icon = ImageVector.Builder(
            name = "BatteryOptimisation",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // The clip covers the full 24 by 24 viewport, so nothing is drawn outside it.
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
                    // Battery outline: a body from x 7 to 17 and y 4 to 22 with corners of radius
                    // about 1.33, topped by a terminal cap from x 10 to 14 that reaches y 2.
                    moveTo(15.67f, 4.0f)
                    horizontalLineTo(14.0f)
                    verticalLineTo(3.0f)
                    curveTo(14.0f, 2.45f, 13.55f, 2.0f, 13.0f, 2.0f)
                    horizontalLineTo(11.0f)
                    curveTo(10.45f, 2.0f, 10.0f, 2.45f, 10.0f, 3.0f)
                    verticalLineTo(4.0f)
                    horizontalLineTo(8.33f)
                    curveTo(7.60f, 4.0f, 7.0f, 4.60f, 7.0f, 5.33f)
                    verticalLineTo(20.66f)
                    curveTo(7.0f, 21.40f, 7.60f, 22.0f, 8.34f, 22.0f)
                    horizontalLineTo(15.66f)
                    curveTo(16.40f, 22.0f, 17.0f, 21.40f, 17.0f, 20.67f)
                    verticalLineTo(5.33f)
                    curveTo(17.0f, 4.60f, 16.40f, 4.0f, 15.67f, 4.0f)
                    close()
                    // Bolt subpath. Its shoelace area has the opposite sign to the body outline,
                    // so under the default non-zero fill rule it becomes a hole rather than being
                    // filled a second time.
                    moveTo(14.61f, 13.24f)
                    lineTo(11.94f, 18.24f)
                    curveTo(11.70f, 18.69f, 11.0f, 18.52f, 11.0f, 18.0f)
                    verticalLineTo(14.5f)
                    horizontalLineTo(9.83f)
                    curveTo(9.45f, 14.50f, 9.21f, 14.10f, 9.39f, 13.76f)
                    lineTo(12.06f, 8.76f)
                    curveTo(12.30f, 8.31f, 13.0f, 8.48f, 13.0f, 9.0f)
                    verticalLineTo(12.5f)
                    horizontalLineTo(14.17f)
                    curveTo(14.54f, 12.50f, 14.79f, 12.90f, 14.61f, 13.24f)
                    close()
                }
            }
        }.build()

        return icon!!
    }

/**
 * Holds the built vector after the first read. The null check in the getter decides between
 * building the vector and returning it.
 */
private var icon: ImageVector? = null
