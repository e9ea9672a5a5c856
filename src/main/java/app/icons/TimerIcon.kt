/*
 * Lazily builds a 20 by 20 vector image of a ring with a bent hand inside, wrapped in a clip
 * group, and returns the cached instance from an extension property.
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
            // The clip rectangle covers exactly the 0 to 20 viewport, so nothing inside the
            // viewport is cut off.
            moveTo(0f, 0f)
            horizontalLineToRelative(20f)
            verticalLineToRelative(20f)
            horizontalLineToRelative(-20f)
            close()
        }.nodes
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // Outer circle, radius about 8.33 around (10, 10), traced from the top toward the
            // left.
            moveTo(9.992f, 1.667f)
            curveTo(5.392f, 1.667f, 1.667f, 5.4f, 1.667f, 10.0f)
            curveTo(1.667f, 14.6f, 5.392f, 18.333f, 9.992f, 18.333f)
            curveTo(14.6f, 18.333f, 18.333f, 14.6f, 18.333f, 10.0f)
            curveTo(18.333f, 5.4f, 14.6f, 1.667f, 9.992f, 1.667f)
            close()
            // Inner circle, radius about 6.67, traced from the bottom toward the left. That is the
            // opposite turn, so NonZero filling cancels its interior and leaves a ring 1.67 units
            // wide.
            moveTo(10.0f, 16.667f)
            curveTo(6.317f, 16.667f, 3.333f, 13.683f, 3.333f, 10.0f)
            curveTo(3.333f, 6.317f, 6.317f, 3.333f, 10.0f, 3.333f)
            curveTo(13.683f, 3.333f, 16.667f, 6.317f, 16.667f, 10.0f)
            curveTo(16.667f, 13.683f, 13.683f, 16.667f, 10.0f, 16.667f)
            close()
            // Hand: a stem 1.25 units wide runs from y 5.833 down to about y 10.4, then a rounded
            // arm runs down-right to near (13.9, 12.9). It lies in the ring's hollow and fills
            // normally.
            moveTo(9.817f, 5.833f)
            horizontalLineTo(9.767f)
            curveTo(9.433f, 5.833f, 9.167f, 6.1f, 9.167f, 6.433f)
            verticalLineTo(10.367f)
            curveTo(9.167f, 10.658f, 9.317f, 10.933f, 9.575f, 11.083f)
            lineTo(13.033f, 13.158f)
            curveTo(13.317f, 13.325f, 13.683f, 13.242f, 13.85f, 12.958f)
            curveTo(14.025f, 12.675f, 13.933f, 12.3f, 13.642f, 12.133f)
            lineTo(10.417f, 10.217f)
            verticalLineTo(6.433f)
            curveTo(10.417f, 6.1f, 10.15f, 5.833f, 9.817f, 5.833f)
            close()
        }.nodes,
        name = "",
        stroke = null,
        strokeAlpha = 1f,
        fill = SolidColor(Color(0xFF6B7C8C)),
        fillAlpha = 1f,
        pathFillType = PathFillType.NonZero
    )
    // Pops the clip group so the builder is back at its root before build.
    builder.clearGroup()
    return builder.build()
}

val IconPack.TimerIcon: ImageVector
    get() = icon
