/*
 * Lazily builds and caches a 20 by 20 vector of two nested arcs above a small wedge. The getter
 * returns that same instance for every IconPack receiver.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val IconPack.wifiIcon: ImageVector
    get() {
        // The !! is needed because a mutable top-level var can't be smart-cast after the null
        // check.
        if (icon != null) return icon!!

        icon = ImageVector.Builder(
            name = "Wifi",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            // The clip covers the whole 20 by 20 viewport.
            group(
                clipPathData = PathData {
                    moveTo(0.0f, 0.0f)
                    horizontalLineToRelative(20.0f)
                    verticalLineToRelative(20.0f)
                    horizontalLineToRelative(-20.0f)
                    close()
                }
            ) {
                path(fill = SolidColor(Color(0xFF2FE05C))) {
                    // Widest arc, about x 1.2 to 18.8 and y 2.7 to 8.5, with both ends rounded.
                    moveTo(1.717f, 8.384f)
                    curveTo(2.142f, 8.809f, 2.817f, 8.85f, 3.275f, 8.467f)
                    curveTo(7.167f, 5.267f, 12.817f, 5.267f, 16.717f, 8.459f)
                    curveTo(17.183f, 8.842f, 17.867f, 8.809f, 18.292f, 8.384f)
                    curveTo(18.783f, 7.892f, 18.75f, 7.075f, 18.208f, 6.634f)
                    curveTo(13.45f, 2.742f, 6.567f, 2.742f, 1.8f, 6.634f)
                    curveTo(1.258f, 7.067f, 1.217f, 7.884f, 1.717f, 8.384f)
                    close()
                    // Bottom wedge between y 13 and about 16.3. It narrows from roughly x 8 to 12
                    // down to a rounded tip centred on x 10, since (9.408 + 10.583) / 2 is about
                    // 10.
                    moveTo(8.183f, 14.850f)
                    lineTo(9.408f, 16.075f)
                    curveTo(9.733f, 16.4f, 10.258f, 16.4f, 10.583f, 16.075f)
                    lineTo(11.808f, 14.85f)
                    curveTo(12.2f, 14.459f, 12.117f, 13.784f, 11.617f, 13.525f)
                    curveTo(10.6f, 13.0f, 9.383f, 13.0f, 8.358f, 13.525f)
                    curveTo(7.883f, 13.784f, 7.792f, 14.459f, 8.183f, 14.85f)
                    close()
                    // Middle arc, about x 4.6 to 15.4 and y 8 to 12.2, drawn between the widest
                    // arc and the wedge.
                    moveTo(5.075f, 11.742f)
                    curveTo(5.483f, 12.15f, 6.125f, 12.192f, 6.6f, 11.85f)
                    curveTo(8.633f, 10.409f, 11.367f, 10.409f, 13.4f, 11.85f)
                    curveTo(13.875f, 12.184f, 14.517f, 12.15f, 14.925f, 11.742f)
                    lineTo(14.933f, 11.734f)
                    curveTo(15.433f, 11.234f, 15.4f, 10.384f, 14.825f, 9.975f)
                    curveTo(11.958f, 7.9f, 8.05f, 7.9f, 5.175f, 9.975f)
                    curveTo(4.6f, 10.392f, 4.567f, 11.234f, 5.075f, 11.742f)
                    close()
                }
            }
        }.build()

        return icon!!
    }

/**
 * File-private cache; only this file's getter reads and sets it.
 */
private var icon: ImageVector? = null
