/*
 * Builds a 16 by 16 vector once and exposes it through IconPack.SignalCellularAlt. On the first
 * read the lazy holder runs buildSignalCellularAlt. That function opens a clipping group, adds one
 * filled path inside it, closes the group with clearGroup and builds the vector. The path is a
 * disc of radius about 6.67 around (8, 8) with nine smaller subpaths inside. All nine wind
 * opposite to the disc, so under the NonZero rule they become gaps in the fill.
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
 * NONE takes no lock, so the first read must not race across threads; later reads return the
 * cached vector.
 */
private val _signalCellularAlt: Lazy<ImageVector> = lazy(mode = LazyThreadSafetyMode.NONE) {
    buildSignalCellularAlt()
}

val IconPack.SignalCellularAlt: ImageVector
  get() = _signalCellularAlt.value

private fun buildSignalCellularAlt(): ImageVector {
    // Viewport and default size are both 16, so one unit draws as one dp at default size.
    val builder = ImageVector.Builder(
        name = "SignalCellularAltBlack24Dp14",
        defaultWidth = 16.0.dp,
        defaultHeight = 16.0.dp,
        viewportWidth = 16.0f,
        viewportHeight = 16.0f
    )
    // Clips the icon to its 16x16 viewport.
    builder.addGroup(
        name = "",
        rotate = 0.0f,
        pivotX = 0.0f,
        pivotY = 0.0f,
        scaleX = 1.0f,
        scaleY = 1.0f,
        translationX = 0.0f,
        translationY = 0.0f,
        clipPathData = PathBuilder().apply {
            // The rectangle uses relative segments, each measured from the previous point, and
            // close() returns it to (0, 0).
            moveTo(0.0f, 0.0f)
            horizontalLineToRelative(16.0f)
            verticalLineToRelative(16.0f)
            horizontalLineToRelative(-16.0f)
            close()
        }.nodes
    )
    // This path is added between addGroup and clearGroup, so it belongs to the group and is drawn
    // through its clip. The fill is opaque (alpha FF), and with stroke null the cap, join and
    // miter settings draw nothing.
    builder.addPath(
        pathData = PathBuilder().apply {
            // The outer circle sits about (8, 8), spanning 1.333 to 14.667 on both axes. It is
            // traced top, left, bottom, right, which is counterclockwise on screen with y pointing
            // down.
            moveTo(7.993f, 1.333f)
            curveTo(4.313f, 1.333f, 1.333f, 4.32f, 1.333f, 8.0f)
            curveTo(1.333f, 11.68f, 4.313f, 14.667f, 7.993f, 14.667f)
            curveTo(11.68f, 14.667f, 14.667f, 11.68f, 14.667f, 8.0f)
            curveTo(14.667f, 4.32f, 11.68f, 1.333f, 7.993f, 1.333f)
            close()
            // The nine subpaths from here sit in three rows split by the lines y 5.333, 6.667,
            // 9.333 and 10.667, with three shapes per row. Each is traced clockwise, opposite to
            // the outer circle, so the NonZero fill leaves it empty; reversing any one would fill
            // it back in.
            moveTo(12.613f, 5.333f)
            horizontalLineTo(10.647f)
            curveTo(10.433f, 4.5f, 10.127f, 3.7f, 9.727f, 2.96f)
            curveTo(10.953f, 3.38f, 11.973f, 4.233f, 12.613f, 5.333f)
            close()
            moveTo(8.0f, 2.693f)
            curveTo(8.553f, 3.493f, 8.987f, 4.38f, 9.273f, 5.333f)
            horizontalLineTo(6.727f)
            curveTo(7.013f, 4.38f, 7.447f, 3.493f, 8.0f, 2.693f)
            close()
            moveTo(2.84f, 9.333f)
            curveTo(2.733f, 8.907f, 2.667f, 8.46f, 2.667f, 8.0f)
            curveTo(2.667f, 7.54f, 2.733f, 7.093f, 2.84f, 6.667f)
            horizontalLineTo(5.093f)
            curveTo(5.04f, 7.107f, 5.0f, 7.547f, 5.0f, 8.0f)
            curveTo(5.0f, 8.453f, 5.04f, 8.893f, 5.093f, 9.333f)
            horizontalLineTo(2.84f)
            close()
            moveTo(3.387f, 10.667f)
            horizontalLineTo(5.353f)
            curveTo(5.567f, 11.5f, 5.873f, 12.3f, 6.273f, 13.04f)
            curveTo(5.047f, 12.62f, 4.027f, 11.773f, 3.387f, 10.667f)
            close()
            moveTo(5.353f, 5.333f)
            horizontalLineTo(3.387f)
            curveTo(4.027f, 4.227f, 5.047f, 3.38f, 6.273f, 2.96f)
            curveTo(5.873f, 3.7f, 5.567f, 4.5f, 5.353f, 5.333f)
            close()
            moveTo(8.0f, 13.307f)
            curveTo(7.447f, 12.507f, 7.013f, 11.62f, 6.727f, 10.667f)
            horizontalLineTo(9.273f)
            curveTo(8.987f, 11.62f, 8.553f, 12.507f, 8.0f, 13.307f)
            close()
            // This middle-row shape is the only one bounded by horizontal edges on both top and
            // bottom, at y 6.667 and 9.333.
            moveTo(9.56f, 9.333f)
            horizontalLineTo(6.44f)
            curveTo(6.38f, 8.893f, 6.333f, 8.453f, 6.333f, 8.0f)
            curveTo(6.333f, 7.547f, 6.38f, 7.1f, 6.44f, 6.667f)
            horizontalLineTo(9.56f)
            curveTo(9.62f, 7.1f, 9.667f, 7.547f, 9.667f, 8.0f)
            curveTo(9.667f, 8.453f, 9.62f, 8.893f, 9.56f, 9.333f)
            close()
            moveTo(9.727f, 13.04f)
            curveTo(10.127f, 12.3f, 10.433f, 11.5f, 10.647f, 10.667f)
            horizontalLineTo(12.613f)
            curveTo(11.973f, 11.767f, 10.953f, 12.62f, 9.727f, 13.04f)
            close()
            moveTo(10.907f, 9.333f)
            curveTo(10.96f, 8.893f, 11.0f, 8.453f, 11.0f, 8.0f)
            curveTo(11.0f, 7.547f, 10.96f, 7.107f, 10.907f, 6.667f)
            horizontalLineTo(13.16f)
            curveTo(13.267f, 7.093f, 13.333f, 7.54f, 13.333f, 8.0f)
            curveTo(13.333f, 8.46f, 13.267f, 8.907f, 13.16f, 9.333f)
            horizontalLineTo(10.907f)
            close()
        }.nodes,
        fill = SolidColor(Color(0xFF6B7C8C)),
        stroke = null,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.NonZero
    )
    // This closes the group opened by addGroup; a path added after this line would no longer be
    // clipped.
    builder.clearGroup()
    // build() returns the vector that _signalCellularAlt caches.
    return builder.build()
}
