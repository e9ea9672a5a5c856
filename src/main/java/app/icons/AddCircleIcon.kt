/*
 * Lazily builds a 24 by 24 vector of a plus sign inside a ring and caches it, so later reads
 * return the same ImageVector. The getter ignores its IconPack receiver, so all receivers share
 * one cached value.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val IconPack.addCircleIcon: ImageVector
    get() {
        // The !! is needed since a mutable top-level var can't be smart-cast after a null check.
        if (icon != null) return icon!!

        // One viewport unit maps to one dp at the default size; drawn at 48.dp, each unit becomes
        // 2 dp.
        icon = ImageVector.Builder(
            name = "Icon",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            group(
                clipPathData = PathData {
                    moveTo(0.0f, 0.0f)
                    horizontalLineToRelative(24.0f)
                    verticalLineToRelative(24.0f)
                    horizontalLineToRelative(-24.0f)
                    close()
                }
            ) {
                path(fill = SolidColor(Color(0xFF01A8FE))) {
                    // Plus sign: arms 2 units thick spanning 7 to 17 on each axis, with ends
                    // rounded at radius 1.
                    moveTo(12.0f, 7.0f)
                    curveTo(11.45f, 7.0f, 11.0f, 7.45f, 11.0f, 8.0f)
                    verticalLineTo(11.0f)
                    horizontalLineTo(8.0f)
                    curveTo(7.45f, 11.0f, 7.0f, 11.45f, 7.0f, 12.0f)
                    curveTo(7.0f, 12.55f, 7.45f, 13.0f, 8.0f, 13.0f)
                    horizontalLineTo(11.0f)
                    verticalLineTo(16.0f)
                    curveTo(11.0f, 16.55f, 11.45f, 17.0f, 12.0f, 17.0f)
                    curveTo(12.55f, 17.0f, 13.0f, 16.55f, 13.0f, 16.0f)
                    verticalLineTo(13.0f)
                    horizontalLineTo(16.0f)
                    curveTo(16.55f, 13.0f, 17.0f, 12.55f, 17.0f, 12.0f)
                    curveTo(17.0f, 11.45f, 16.55f, 11.0f, 16.0f, 11.0f)
                    horizontalLineTo(13.0f)
                    verticalLineTo(8.0f)
                    curveTo(13.0f, 7.45f, 12.55f, 7.0f, 12.0f, 7.0f)
                    close()
                    // Circle of radius 10 round (12, 12). The radius 8 circle after it winds the
                    // opposite way, so the default non-zero fill leaves only a 2-unit ring. The
                    // plus winds like this circle, so it stays filled inside.
                    moveTo(12.0f, 2.0f)
                    curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    curveTo(2.0f, 17.52f, 6.48f, 22.0f, 12.0f, 22.0f)
                    curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                    curveTo(22.0f, 6.48f, 17.52f, 2.0f, 12.0f, 2.0f)
                    close()
                    moveTo(12.0f, 20.0f)
                    curveTo(7.59f, 20.0f, 4.0f, 16.41f, 4.0f, 12.0f)
                    curveTo(4.0f, 7.59f, 7.59f, 4.0f, 12.0f, 4.0f)
                    curveTo(16.41f, 4.0f, 20.0f, 7.59f, 20.0f, 12.0f)
                    curveTo(20.0f, 16.41f, 16.41f, 20.0f, 12.0f, 20.0f)
                    close()
                }
            }
        }.build()

        return icon!!
    }

/**
 * File-private, so this cache is separate from the same-named field in each other icon file.
 */
private var icon: ImageVector? = null
