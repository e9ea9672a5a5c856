/*
 * Draws a 20 by 20 vector of three horizontal bars, each carrying a round knob with a hole, and
 * caches it behind IconPack.IconText. The lazy holder runs buildIconText on the first read. That
 * function adds three paths with the same colour and shape and then builds the vector. The paths
 * differ only in their y offset, 6 units apart, and in the knob's x centre (14, 6, 14). Each path
 * pairs an outline of bar plus knob with an inner circle wound the other way, so the NonZero rule
 * leaves the knob hollow.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * NONE mode takes no lock, so concurrent first reads are not guarded; once the vector is built,
 * later reads reuse it.
 */
private val _iconText: Lazy<ImageVector> = lazy(mode = LazyThreadSafetyMode.NONE) { buildIconText() }

/**
 * Every read returns the single cached instance held by _iconText.
 */
val IconPack.IconText: ImageVector
  get() = _iconText.value

private fun buildIconText(): ImageVector {
    // Viewport equals default size at 20, so one path unit is one dp at default size.
    val builder = ImageVector.Builder(
        name = "IconText",
        defaultWidth = 20.0.dp,
        defaultHeight = 20.0.dp,
        viewportWidth = 20.0f,
        viewportHeight = 20.0f
    )
    // The opaque fill (alpha FF) is shared by all three paths; stroke is null, so the cap, join
    // and miter values draw nothing.
    builder.addPath(
        pathData = PathBuilder().apply {
            // This is the outline of a bar from y 3 to 5 with a knob of radius 3 centred at (14,
            // 4). The knob meets the bar where its edge is 1 unit from the centre, at x = 14 ±
            // sqrt(9 - 1) ≈ 14 ± 2.826, which gives the 16.826 and 11.174 joints. The bar ends are
            // half circles of radius 1 reaching x 0 and 20.
            moveTo(14.0f, 1.0f)
            curveTo(15.306f, 1.0f, 16.414f, 1.835f, 16.826f, 3.0f)
            horizontalLineTo(19.0f)
            curveTo(19.552f, 3.0f, 20.0f, 3.448f, 20.0f, 4.0f)
            curveTo(20.0f, 4.552f, 19.552f, 5.0f, 19.0f, 5.0f)
            horizontalLineTo(16.826f)
            curveTo(16.414f, 6.165f, 15.306f, 7.0f, 14.0f, 7.0f)
            curveTo(12.694f, 7.0f, 11.586f, 6.165f, 11.174f, 5.0f)
            horizontalLineTo(1.0f)
            curveTo(0.448f, 5.0f, 0.0f, 4.552f, 0.0f, 4.0f)
            curveTo(0.0f, 3.448f, 0.448f, 3.0f, 1.0f, 3.0f)
            horizontalLineTo(11.174f)
            curveTo(11.586f, 1.835f, 12.694f, 1.0f, 14.0f, 1.0f)
            close()
            // The hole of radius 1 at the knob's centre runs counterclockwise on screen while the
            // outline runs clockwise, so NonZero leaves it empty; tracing it the same way would
            // fill it.
            moveTo(14.0f, 3.0f)
            curveTo(13.448f, 3.0f, 13.0f, 3.448f, 13.0f, 4.0f)
            curveTo(13.0f, 4.552f, 13.448f, 5.0f, 14.0f, 5.0f)
            curveTo(14.552f, 5.0f, 15.0f, 4.552f, 15.0f, 4.0f)
            curveTo(15.0f, 3.448f, 14.552f, 3.0f, 14.0f, 3.0f)
            close()
        }.nodes,
        fill = SolidColor(Color(0xFF01A8FE)),
        stroke = null,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.NonZero
    )
    builder.addPath(
        pathData = PathBuilder().apply {
            // The same shape sits at y 9 to 11 with the knob at x 6, so its joints are at 6 ±
            // 2.826, that is 3.174 and 8.826.
            moveTo(6.0f, 7.0f)
            curveTo(7.306f, 7.0f, 8.414f, 7.835f, 8.826f, 9.0f)
            horizontalLineTo(19.0f)
            curveTo(19.552f, 9.0f, 20.0f, 9.448f, 20.0f, 10.0f)
            curveTo(20.0f, 10.552f, 19.552f, 11.0f, 19.0f, 11.0f)
            horizontalLineTo(8.826f)
            curveTo(8.414f, 12.165f, 7.306f, 13.0f, 6.0f, 13.0f)
            curveTo(4.694f, 13.0f, 3.586f, 12.165f, 3.174f, 11.0f)
            horizontalLineTo(1.0f)
            curveTo(0.448f, 11.0f, 0.0f, 10.552f, 0.0f, 10.0f)
            curveTo(0.0f, 9.448f, 0.448f, 9.0f, 1.0f, 9.0f)
            horizontalLineTo(3.174f)
            curveTo(3.586f, 7.835f, 4.694f, 7.0f, 6.0f, 7.0f)
            close()
            moveTo(6.0f, 9.0f)
            curveTo(5.448f, 9.0f, 5.0f, 9.448f, 5.0f, 10.0f)
            curveTo(5.0f, 10.552f, 5.448f, 11.0f, 6.0f, 11.0f)
            curveTo(6.552f, 11.0f, 7.0f, 10.552f, 7.0f, 10.0f)
            curveTo(7.0f, 9.448f, 6.552f, 9.0f, 6.0f, 9.0f)
            close()
        }.nodes,
        fill = SolidColor(Color(0xFF01A8FE)),
        stroke = null,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.NonZero
    )
    builder.addPath(
        pathData = PathBuilder().apply {
            // This repeats the first path 12 units lower: the bar spans y 15 to 17 and the knob
            // sits at (14, 16).
            moveTo(14.0f, 13.0f)
            curveTo(15.306f, 13.0f, 16.414f, 13.835f, 16.826f, 15.0f)
            horizontalLineTo(19.0f)
            curveTo(19.552f, 15.0f, 20.0f, 15.448f, 20.0f, 16.0f)
            curveTo(20.0f, 16.552f, 19.552f, 17.0f, 19.0f, 17.0f)
            horizontalLineTo(16.826f)
            curveTo(16.414f, 18.165f, 15.306f, 19.0f, 14.0f, 19.0f)
            curveTo(12.694f, 19.0f, 11.586f, 18.165f, 11.174f, 17.0f)
            horizontalLineTo(1.0f)
            curveTo(0.448f, 17.0f, 0.0f, 16.552f, 0.0f, 16.0f)
            curveTo(0.0f, 15.448f, 0.448f, 15.0f, 1.0f, 15.0f)
            horizontalLineTo(11.174f)
            curveTo(11.586f, 13.835f, 12.694f, 13.0f, 14.0f, 13.0f)
            close()
            moveTo(14.0f, 15.0f)
            curveTo(13.448f, 15.0f, 13.0f, 15.448f, 13.0f, 16.0f)
            curveTo(13.0f, 16.552f, 13.448f, 17.0f, 14.0f, 17.0f)
            curveTo(14.552f, 17.0f, 15.0f, 16.552f, 15.0f, 16.0f)
            curveTo(15.0f, 15.448f, 14.552f, 15.0f, 14.0f, 15.0f)
            close()
        }.nodes,
        fill = SolidColor(Color(0xFF01A8FE)),
        stroke = null,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.NonZero
    )
    // Paths draw in the order added, later over earlier; these three touch at most at y 7 and do
    // not overlap.
    return builder.build()
}
