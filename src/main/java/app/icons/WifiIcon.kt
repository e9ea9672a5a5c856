/*
 * Lazily builds an 18 by 18 vector image of two curved arrows circling the point (9, 9), wrapped
 * in a clip group, and returns the cached instance from an extension property.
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
        name = "WifiBlack24Dp3",
        defaultWidth = 18.dp,
        defaultHeight = 18.dp,
        viewportWidth = 18f,
        viewportHeight = 18f
    )

    builder.addGroup(
        name = "",
        rotate = 0f,
        pivotX = 0f,
        pivotY = 0f,
        scaleX = 1f,
        scaleY = 1f,
        translationX = 0f,
        translationY = 0f,
        clipPathData = PathBuilder().apply {
            // The clip rectangle equals the 18 by 18 viewport, so it removes nothing drawn inside
            // it.
            moveTo(0f, 0f)
            horizontalLineToRelative(18f)
            verticalLineToRelative(18f)
            horizontalLineToRelative(-18f)
            close()
        }.nodes
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // First arrow: a band between radius 4.5 and 6 around (9, 9). It runs from y 9 on the
            // right, down through x 9 at y 13.5 to 15, to a rounded end near (6.8, 14). Its head
            // sits above y 9 on the right and points up to about (14.25, 6.16).
            moveTo(13.987f, 6.262f)
            lineTo(11.895f, 8.355f)
            curveTo(11.655f, 8.595f, 11.82f, 9.0f, 12.157f, 9.0f)
            horizontalLineTo(13.5f)
            curveTo(13.5f, 11.483f, 11.482f, 13.5f, 9.0f, 13.5f)
            curveTo(8.407f, 13.5f, 7.83f, 13.387f, 7.312f, 13.17f)
            curveTo(7.042f, 13.057f, 6.735f, 13.14f, 6.532f, 13.342f)
            curveTo(6.15f, 13.725f, 6.285f, 14.37f, 6.787f, 14.573f)
            curveTo(7.47f, 14.85f, 8.22f, 15.0f, 9.0f, 15.0f)
            curveTo(12.315f, 15.0f, 15.0f, 12.315f, 15.0f, 9.0f)
            horizontalLineTo(16.342f)
            curveTo(16.68f, 9.0f, 16.845f, 8.595f, 16.605f, 8.363f)
            lineTo(14.512f, 6.27f)
            curveTo(14.37f, 6.12f, 14.13f, 6.12f, 13.987f, 6.262f)
            close()
            // The second arrow is the first turned half a turn about (9, 9): each point (x, y)
            // maps to (18 - x, 18 - y). So the head corner at (13.987, 6.262) reappears near
            // (4.02, 11.73), pointing down.
            moveTo(4.5f, 9.0f)
            curveTo(4.5f, 6.517f, 6.517f, 4.5f, 9.0f, 4.5f)
            curveTo(9.592f, 4.5f, 10.17f, 4.613f, 10.687f, 4.83f)
            curveTo(10.957f, 4.943f, 11.265f, 4.86f, 11.467f, 4.657f)
            curveTo(11.85f, 4.275f, 11.715f, 3.63f, 11.212f, 3.428f)
            curveTo(10.53f, 3.15f, 9.78f, 3.0f, 9.0f, 3.0f)
            curveTo(5.685f, 3.0f, 3.0f, 5.685f, 3.0f, 9.0f)
            // The head's base runs along y 9 from x 1.657 to about 6.1, wider than the band's ends
            // at x 3 and 4.5, so the head overhangs both edges.
            horizontalLineTo(1.657f)
            curveTo(1.32f, 9.0f, 1.155f, 9.405f, 1.395f, 9.637f)
            lineTo(3.487f, 11.73f)
            curveTo(3.637f, 11.88f, 3.87f, 11.88f, 4.02f, 11.73f)
            lineTo(6.112f, 9.637f)
            curveTo(6.345f, 9.405f, 6.18f, 9.0f, 5.842f, 9.0f)
            horizontalLineTo(4.5f)
            close()
        }.nodes,
        name = "",
        stroke = null,
        strokeAlpha = 1f,
        fill = SolidColor(Color.Black),
        fillAlpha = 1f,
        pathFillType = PathFillType.NonZero
    )
    // Closes the clip group that the path was added into.
    builder.clearGroup()
    return builder.build()
}

val IconPack.WifiIcon: ImageVector
    get() = icon
