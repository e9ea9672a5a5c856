/*
 * Lazily builds a 24 by 24 vector image of a bent hand inside an open circular arrow, and returns
 * the cached instance from an extension property.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * The value is file-private, so the same name can appear in the other icon files without a clash.
 * It is built once, on first access.
 */
private val icon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    buildIcon()
}

private fun buildIcon(): ImageVector {
    val builder = ImageVector.Builder(
        name = "TimeFrame",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    )

    builder.addPath(
        pathData = PathBuilder().apply {
            // First subpath: the hand, 1.5 units wide, runs down from about y 8 near x 11.75. It
            // then bends down-right to a rounded end near x 15.5, y 15.
            moveTo(11f, 8.75f)
            verticalLineTo(12.43f)
            curveTo(11f, 12.78f, 11.19f, 13.11f, 11.49f, 13.29f)
            lineTo(14.61f, 15.14f)
            curveTo(14.97f, 15.35f, 15.43f, 15.23f, 15.64f, 14.88f)
            curveTo(15.85f, 14.52f, 15.74f, 14.06f, 15.38f, 13.85f)
            lineTo(12.51f, 12.14f)
            verticalLineTo(8.74f)
            curveTo(12.5f, 8.34f, 12.16f, 8.0f, 11.75f, 8.0f)
            curveTo(11.34f, 8.0f, 11f, 8.34f, 11f, 8.75f)
            close()
            // Second subpath: a ring 2 units thick around (12, 12), with outer radius 9 (it
            // reaches 12, 21) and inner radius 7 (it reaches 12, 5). It runs from an arrowhead at
            // the top right, squared off at x 21 and y 10, round the left side to a rounded end on
            // the right near y 12.5.
            moveTo(21f, 9.5f)
            verticalLineTo(4.21f)
            curveTo(21f, 3.76f, 20.46f, 3.54f, 20.15f, 3.86f)
            lineTo(18.37f, 5.64f)
            curveTo(16.56f, 3.83f, 13.98f, 2.79f, 11.16f, 3.04f)
            curveTo(6.97f, 3.42f, 3.52f, 6.79f, 3.06f, 10.98f)
            curveTo(2.46f, 16.4f, 6.69f, 21f, 12f, 21f)
            curveTo(16.59f, 21f, 20.38f, 17.56f, 20.93f, 13.12f)
            curveTo(21f, 12.52f, 20.53f, 12f, 19.93f, 12f)
            curveTo(19.43f, 12f, 19.01f, 12.37f, 18.95f, 12.86f)
            curveTo(18.52f, 16.35f, 15.51f, 19.05f, 11.9f, 19f)
            curveTo(8.19f, 18.95f, 5.06f, 15.82f, 5f, 12.1f)
            curveTo(4.94f, 8.2f, 8.11f, 5f, 12f, 5f)
            curveTo(13.93f, 5f, 15.68f, 5.79f, 16.95f, 7.05f)
            lineTo(14.86f, 9.14f)
            curveTo(14.54f, 9.46f, 14.76f, 10f, 15.21f, 10f)
            horizontalLineTo(20.5f)
            curveTo(20.78f, 10f, 21f, 9.78f, 21f, 9.5f)
            close()
        }.nodes,
        name = "",
        stroke = null,
        strokeAlpha = 1f,
        fill = SolidColor(Color(0xFF0E1318)),
        fillAlpha = 1f,
        pathFillType = PathFillType.NonZero
    )
    return builder.build()
}

val IconPack.ClockIcon: ImageVector
    get() = icon
