/*
 * Builds, on first use, a 24 by 24 vector image holding one filled right-pointing arrow, and
 * returns that single cached image from an extension property.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Built only on the first read and reused after that; NONE mode takes no lock, so that first read
 * should happen on one thread.
 */
private val icon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    buildIcon()
}

private fun buildIcon(): ImageVector {
    val builder = ImageVector.Builder(
        name = "DateIcon",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // The shaft is a bar from y 11 to 13 with a rounded left end at x 3. The head starts
            // at x 18, spanning y 9.21 to 14.79, and narrows to a tip near x 21.8, y 12.
            moveTo(21.65f, 11.649f)
            lineTo(18.86f, 8.86f)
            curveTo(18.54f, 8.54f, 18f, 8.76f, 18f, 9.21f)
            verticalLineTo(11f)
            horizontalLineTo(4f)
            curveTo(3.45f, 11f, 3f, 11.45f, 3f, 12f)
            curveTo(3f, 12.55f, 3.45f, 13f, 4f, 13f)
            horizontalLineTo(18f)
            verticalLineTo(14.79f)
            curveTo(18f, 15.24f, 18.54f, 15.46f, 18.85f, 15.139f)
            lineTo(21.64f, 12.349f)
            curveTo(21.84f, 12.16f, 21.84f, 11.84f, 21.65f, 11.649f)
            close()
        }.nodes,
        name = "",
        stroke = null,
        strokeAlpha = 1f,
        fill = SolidColor(Color(0xFF6B7C8C)),
        fillAlpha = 1f,
        pathFillType = PathFillType.NonZero
    )
    return builder.build()
}

/**
 * Each read returns the same cached instance; the receiver is not used.
 */
val IconPack.CalendarIcon: ImageVector
    get() = icon
