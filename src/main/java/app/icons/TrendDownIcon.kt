/*
 * Lazily builds a 16 by 16 vector image of a zigzag line falling toward the lower right, with an
 * arrowhead at its end and inside a clip group. It returns the cached instance from an extension
 * property.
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
        name = "TrendDown",
        defaultWidth = 16.dp,
        defaultHeight = 16.dp,
        viewportWidth = 16f,
        viewportHeight = 16f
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
            // The clip matches the 16 by 16 viewport exactly, so it trims only drawing that falls
            // outside it.
            moveTo(0f, 0f)
            horizontalLineToRelative(16f)
            verticalLineToRelative(16f)
            horizontalLineToRelative(-16f)
            close()
        }.nodes
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // The outline starts at the arrowhead's inner corner and walks the line's lower edge
            // back up-left. Because y grows downward, the line drops as it goes right: from about
            // (2.3, 4.5) down to (6.3, 8), up to (8.9, 5.8), then down to the head.
            moveTo(11.233f, 11.433f)
            lineTo(12.193f, 10.473f)
            lineTo(8.94f, 7.22f)
            lineTo(6.746f, 9.413f)
            curveTo(6.486f, 9.673f, 6.066f, 9.673f, 5.806f, 9.413f)
            lineTo(1.806f, 5.406f)
            curveTo(1.546f, 5.146f, 1.546f, 4.726f, 1.806f, 4.466f)
            curveTo(2.066f, 4.206f, 2.486f, 4.206f, 2.746f, 4.466f)
            lineTo(6.273f, 8f)
            lineTo(8.466f, 5.806f)
            curveTo(8.726f, 5.546f, 9.146f, 5.546f, 9.406f, 5.806f)
            lineTo(13.133f, 9.526f)
            lineTo(14.093f, 8.566f)
            // Arrowhead: a right angle with legs 2.86 long. One leg runs down x 14.66 from y 8.8
            // to 11.66, the other along y 11.993 from x 14.326 to 11.466, with rounded corners.
            curveTo(14.3f, 8.36f, 14.66f, 8.506f, 14.66f, 8.8f)
            verticalLineTo(11.66f)
            curveTo(14.66f, 11.847f, 14.513f, 11.993f, 14.326f, 11.993f)
            horizontalLineTo(11.466f)
            curveTo(11.173f, 12.0f, 11.026f, 11.64f, 11.233f, 11.433f)
            verticalLineTo(11.433f)
            close()
        }.nodes,
        name = "",
        stroke = null,
        strokeAlpha = 1f,
        fill = SolidColor(Color(0xFF00BA48)),
        fillAlpha = 1f,
        pathFillType = PathFillType.NonZero
    )
    // Ends the clip group before the image is built.
    builder.clearGroup()
    return builder.build()
}

val IconPack.TrendDownIcon: ImageVector
    get() = icon
