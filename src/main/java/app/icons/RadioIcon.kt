/*
 * Lazily builds a 20 by 20 vector image of two upright bars inside a ring, and returns the cached
 * instance from an extension property.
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
        name = "Icon",
        defaultWidth = 20.dp,
        defaultHeight = 20.dp,
        viewportWidth = 20f,
        viewportHeight = 20f
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // Left bar: x 7.499 to 9.166, y 6.667 to 13.333, with rounded ends. It is traced
            // counterclockwise on screen, like the outer circle.
            moveTo(8.333f, 13.333f)
            curveTo(8.791f, 13.333f, 9.166f, 12.958f, 9.166f, 12.5f)
            verticalLineTo(7.5f)
            curveTo(9.166f, 7.042f, 8.791f, 6.667f, 8.333f, 6.667f)
            curveTo(7.874f, 6.667f, 7.499f, 7.042f, 7.499f, 7.5f)
            verticalLineTo(12.5f)
            curveTo(7.499f, 12.958f, 7.874f, 13.333f, 8.333f, 13.333f)
            close()
            // Outer circle of radius about 8.33 around (10, 10), traced counterclockwise from the
            // top. Each quarter is one cubic whose control points sit 4.6 units out, about 0.552
            // times the radius.
            moveTo(9.999f, 1.667f)
            curveTo(5.399f, 1.667f, 1.666f, 5.4f, 1.666f, 10.0f)
            curveTo(1.666f, 14.6f, 5.399f, 18.333f, 9.999f, 18.333f)
            curveTo(14.599f, 18.333f, 18.333f, 14.6f, 18.333f, 10.0f)
            curveTo(18.333f, 5.4f, 14.599f, 1.667f, 9.999f, 1.667f)
            close()
            // Inner circle of radius about 6.67, traced clockwise from the bottom. Its opposite
            // winding cancels the outer one under NonZero, which leaves a ring. The bars add
            // winding back inside the hole, so they stay filled.
            moveTo(9.999f, 16.667f)
            curveTo(6.324f, 16.667f, 3.333f, 13.675f, 3.333f, 10.0f)
            curveTo(3.333f, 6.325f, 6.324f, 3.333f, 9.999f, 3.333f)
            curveTo(13.674f, 3.333f, 16.666f, 6.325f, 16.666f, 10.0f)
            curveTo(16.666f, 13.675f, 13.674f, 16.667f, 9.999f, 16.667f)
            close()
            // The right bar repeats the left one at x 10.833 to 12.499.
            moveTo(11.666f, 13.333f)
            curveTo(12.124f, 13.333f, 12.499f, 12.958f, 12.499f, 12.5f)
            verticalLineTo(7.5f)
            curveTo(12.499f, 7.042f, 12.124f, 6.667f, 11.666f, 6.667f)
            curveTo(11.208f, 6.667f, 10.833f, 7.042f, 10.833f, 7.5f)
            verticalLineTo(12.5f)
            curveTo(10.833f, 12.958f, 11.208f, 13.333f, 11.666f, 13.333f)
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

val IconPack.RadioIcon: ImageVector
    get() = icon
