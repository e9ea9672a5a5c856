/*
 * Lazily builds and caches a 20 by 20 vector of a single-path wrench. The same vector is returned
 * for every IconPack receiver after the first read.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val IconPack.wrenchIcon: ImageVector
    get() {
        // The !! is needed because a mutable top-level var can't be smart-cast.
        if (icon != null) return icon!!

        icon = ImageVector.Builder(
            name = "Wrench",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            // Unlike the other icons, there is no clip group, so the path is added straight to the
            // root. Its points stay between about 2 and 17.7 on each axis, inside the viewport. It
            // forms an open jaw at the top left and a shaft that ends in a rounded tip near (16,
            // 16).
            path(fill = SolidColor(Color(0xFF01A8FE))) {
                moveTo(10.334f, 3.835f)
                curveTo(8.914f, 2.420f, 6.788f, 2.131f, 5.078f, 2.962f)
                lineTo(7.642f, 5.519f)
                curveTo(7.918f, 5.793f, 7.918f, 6.237f, 7.642f, 6.512f)
                lineTo(6.519f, 7.631f)
                curveTo(6.244f, 7.913f, 5.799f, 7.913f, 5.523f, 7.631f)
                lineTo(2.958f, 5.075f)
                curveTo(2.132f, 6.786f, 2.421f, 8.892f, 3.842f, 10.308f)
                curveTo(5.156f, 11.618f, 7.077f, 11.963f, 8.709f, 11.350f)
                lineTo(14.333f, 16.956f)
                curveTo(15.061f, 17.681f, 16.234f, 17.681f, 16.954f, 16.956f)
                curveTo(17.682f, 16.231f, 17.682f, 15.061f, 16.954f, 14.343f)
                lineTo(11.359f, 8.758f)
                curveTo(12.009f, 7.110f, 11.670f, 5.167f, 10.334f, 3.835f)
                close()
            }
        }.build()

        return icon!!
    }

private var icon: ImageVector? = null
