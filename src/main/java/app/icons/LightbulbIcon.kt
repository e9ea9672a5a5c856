/*
 * Lazily builds a 25 by 24 vector image of a hollow bulb above a separate base bar, drawn inside a
 * clip group, and returns the cached instance from an extension property.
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
        defaultWidth = 25.dp,
        defaultHeight = 24.dp,
        viewportWidth = 25f,
        viewportHeight = 24f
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
            // The clip rectangle spans x 0.5 to 24.5 and y 0 to 24, so it trims a half-unit strip
            // at each side of the 25-wide viewport.
            moveTo(0.5f, 0f)
            horizontalLineToRelative(24f)
            verticalLineToRelative(24f)
            horizontalLineToRelative(-24f)
            close()
        }.nodes
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // Base bar: x 9.5 to 15.5, y 20 to 22, rounded on its lower corners. The gap between y
            // 18 and 20 keeps it apart from the bulb.
            moveTo(9.5f, 21.0f)
            curveTo(9.5f, 21.55f, 9.95f, 22f, 10.5f, 22f)
            horizontalLineTo(14.5f)
            curveTo(15.05f, 22f, 15.5f, 21.55f, 15.5f, 21.0f)
            verticalLineTo(20f)
            horizontalLineTo(9.5f)
            verticalLineTo(21.0f)
            close()
            // Outer bulb: a circle of radius 7 centred on (12.5, 9), narrowing into a neck from x
            // 8.5 to 16.5 that ends at y 18. On screen it is traced counterclockwise, starting
            // from the top.
            moveTo(12.5f, 2f)
            curveTo(8.64f, 2f, 5.5f, 5.14f, 5.5f, 9f)
            curveTo(5.5f, 11.38f, 6.69f, 13.47f, 8.5f, 14.74f)
            verticalLineTo(17f)
            curveTo(8.5f, 17.55f, 8.95f, 18f, 9.5f, 18f)
            horizontalLineTo(15.5f)
            curveTo(16.05f, 18f, 16.5f, 17.55f, 16.5f, 17f)
            verticalLineTo(14.74f)
            curveTo(18.31f, 13.47f, 19.5f, 11.38f, 19.5f, 9f)
            curveTo(19.5f, 5.14f, 16.36f, 2f, 12.5f, 2f)
            close()
            // The inner outline is traced clockwise, against the outer one, so NonZero filling
            // leaves it empty. The bulb therefore draws as a wall 2 units thick, with radius 5
            // inside and 7 outside.
            moveTo(15.35f, 13.1f)
            lineTo(14.5f, 13.7f)
            verticalLineTo(16f)
            horizontalLineTo(10.5f)
            verticalLineTo(13.7f)
            lineTo(9.65f, 13.1f)
            curveTo(8.3f, 12.16f, 7.5f, 10.63f, 7.5f, 9f)
            curveTo(7.5f, 6.24f, 9.74f, 4f, 12.5f, 4f)
            curveTo(15.26f, 4f, 17.5f, 6.24f, 17.5f, 9f)
            curveTo(17.5f, 10.63f, 16.7f, 12.16f, 15.35f, 13.1f)
            close()
        }.nodes,
        name = "",
        stroke = null,
        strokeAlpha = 1f,
        fill = SolidColor(Color(0xFF313C44)),
        fillAlpha = 1f,
        pathFillType = PathFillType.NonZero
    )
    // Closes the clip group opened above, after the path has been added inside it.
    builder.clearGroup()
    return builder.build()
}

val IconPack.LightbulbIcon: ImageVector
    get() = icon
