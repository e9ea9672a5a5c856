/*
 * Lazily builds a 24 by 24 vector image of a zigzag line rising toward the upper right with an
 * arrowhead at its end, and returns the cached instance from an extension property.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

private val icon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    buildIcon()
}

private fun buildIcon(): ImageVector {
    val builder = ImageVector.Builder(
        name = "TrendUp",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // The outline starts inside the arrowhead and traces the line's upper edge back
            // down-left. With y growing downward, smaller y is higher, so the line climbs from
            // about (2.7, 17) to the head near (21.5, 6).
            moveTo(16.851f, 6.85f)
            lineTo(18.291f, 8.29f)
            lineTo(13.41f, 13.17f)
            lineTo(10.12f, 9.88f)
            curveTo(9.73f, 9.49f, 9.1f, 9.49f, 8.71f, 9.88f)
            lineTo(2.71f, 15.89f)
            curveTo(2.32f, 16.28f, 2.32f, 16.91f, 2.71f, 17.3f)
            curveTo(3.1f, 17.69f, 3.73f, 17.69f, 4.12f, 17.3f)
            lineTo(9.41f, 12f)
            lineTo(12.7f, 15.29f)
            curveTo(13.09f, 15.68f, 13.72f, 15.68f, 14.111f, 15.29f)
            lineTo(19.701f, 9.71f)
            lineTo(21.14f, 11.15f)
            // Arrowhead legs: one runs along x 21.99 from y 10.8 up to 6.5, the other along y 6
            // from x 21.5 back to 17.211. Each is about 4.3 units long.
            curveTo(21.451f, 11.46f, 21.99f, 11.24f, 21.99f, 10.8f)
            verticalLineTo(6.5f)
            curveTo(22f, 6.22f, 21.781f, 6f, 21.5f, 6f)
            horizontalLineTo(17.211f)
            curveTo(16.76f, 6f, 16.541f, 6.54f, 16.851f, 6.85f)
            close()
        }.nodes,
        name = "",
        stroke = null,
        strokeAlpha = 1f,
        fill = SolidColor(Color(0xFFF57E01)),
        fillAlpha = 1f,
        pathFillType = PathFillType.NonZero
    )
    return builder.build()
}

val IconPack.TrendUpIcon: ImageVector
    get() = icon
