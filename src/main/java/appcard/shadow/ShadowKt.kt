/*
 * Draws multi-layer drop shadows behind a composable. A fixed table maps each listed
 * ShadowElevation to three layers, one Ambient and two Key. shadowModifier looks up that table,
 * turns each layer's role into a ShadowColors color at the layer's alpha, and chains one
 * figmaDropShadow per layer. Each figmaDropShadow draws a transparent rounded rect behind the
 * content, and the rect's framework shadow layer is what shows.
 */
package appcard.shadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.ShadowColors

// ─────────────────────────────────────────────────────────────
// SHADOW DEFINITIONS
// ─────────────────────────────────────────────────────────────

private val specsByElevation: Map<ShadowElevation, List<ShadowLayerSpec>> = mapOf(
    ShadowElevation.XXS to listOf(
        ShadowLayerSpec(0.dp, 0.5.dp, 2.dp, (-1).dp, 0.06f, ShadowColorRole.Ambient),
        ShadowLayerSpec(0.dp, 0.9.dp, 4.dp, 0.dp, 0.10f, ShadowColorRole.Key),
        ShadowLayerSpec(0.dp, 0.6.dp, 2.dp, (-1).dp, 0.13f, ShadowColorRole.Key),
    ),
    ShadowElevation.XS to listOf(
        ShadowLayerSpec(0.dp, 0.dp, 3.dp, (-1).dp, 0.10f, ShadowColorRole.Ambient),
        ShadowLayerSpec(0.dp, 1.5.dp, 7.dp, 0.dp, 0.17f, ShadowColorRole.Key),
        ShadowLayerSpec(0.dp, 1.dp, 3.dp, (-1).dp, 0.22f, ShadowColorRole.Key),
    ),
    ShadowElevation.SM to listOf(
        ShadowLayerSpec(0.dp, 0.dp, 4.dp, (-1).dp, 0.08f, ShadowColorRole.Ambient),
        ShadowLayerSpec(0.dp, 3.dp, 11.dp, 0.dp, 0.14f, ShadowColorRole.Key),
        ShadowLayerSpec(0.dp, 2.dp, 5.dp, (-1).dp, 0.20f, ShadowColorRole.Key),
    ),
    ShadowElevation.MD to listOf(
        ShadowLayerSpec(0.dp, 0.dp, 4.dp, 0.dp, 0.06f, ShadowColorRole.Ambient),
        ShadowLayerSpec(0.dp, 8.dp, 16.dp, 0.dp, 0.09f, ShadowColorRole.Key),
        ShadowLayerSpec(0.dp, 5.dp, 6.dp, (-1).dp, 0.13f, ShadowColorRole.Key),
    ),
    ShadowElevation.LG to listOf(
        ShadowLayerSpec(0.dp, 0.dp, 5.dp, 0.dp, 0.05f, ShadowColorRole.Ambient),
        ShadowLayerSpec(0.dp, 10.dp, 22.dp, (-1).dp, 0.09f, ShadowColorRole.Key),
        ShadowLayerSpec(0.dp, 7.dp, 10.dp, (-2).dp, 0.12f, ShadowColorRole.Key),
    ),
    ShadowElevation.XL to listOf(
        ShadowLayerSpec(0.dp, 0.dp, 7.dp, 0.dp, 0.06f, ShadowColorRole.Ambient),
        ShadowLayerSpec(0.dp, 14.dp, 28.dp, (-1).dp, 0.11f, ShadowColorRole.Key),
        ShadowLayerSpec(0.dp, 10.dp, 12.dp, (-2).dp, 0.15f, ShadowColorRole.Key),
    ),
)
/**
 * The dp arguments are converted to pixels at draw time, so the shadow tracks the current density
 * and the laid-out size.
 */
fun Modifier.figmaDropShadow(
    color: Color,
    blur: Dp,
    spread: Dp,
    offsetX: Dp,
    offsetY: Dp,
    cornerRadius: Dp,
): Modifier = this.drawBehind {
    drawIntoCanvas { canvas ->

        val shadowColor = color.toArgb()
        // The rect itself is fully transparent; only its shadow layer shows.
        val frameColor = color.copy(alpha = 0f).toArgb()


        val paint = Paint().apply {
            isAntiAlias = true
        }

        // setShadowLayer exists only on the Android framework Paint, hence the conversion.
        val frameworkPaint = paint.asFrameworkPaint().apply {
            this.color = frameColor
            // The blur is halved to get the shadow radius, so a 4dp blur gives a 2dp radius. With
            // zero blur no shadow layer is set, and the transparent rect draws nothing visible.
            val blurRadius = if (blur.toPx() > 0f) blur.toPx() / 2f else 0f
            if (blurRadius > 0f) {
                setShadowLayer(
                    blurRadius,
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor
                )
            }
        }

        // Spread grows the rect outward on every side, and a negative spread insets it. For
        // example, -1dp with a 16dp corner gives a rect inset by 1dp with a 15dp radius.
        val spreadPx = spread.toPx()
        // The clamp keeps a spread more negative than the corner radius from producing a negative
        // radius.
        val radiusPx = (cornerRadius.toPx() + spreadPx).coerceAtLeast(0f)

        canvas.drawRoundRect(
            left   = -spreadPx,
            top    = -spreadPx,
            right  = size.width + spreadPx,
            bottom = size.height + spreadPx,
            radiusX = radiusPx,
            radiusY = radiusPx,
            paint = paint
        )
    }
}
/**
 * Returns the receiver wrapped in one figmaDropShadow per layer of the elevation. getValue throws
 * if the elevation has no entry in the table.
 */
fun Modifier.shadowModifier(
    elevation: ShadowElevation,
    colors: ShadowColors,
    cornerRadius: Dp,
): Modifier {
    var result = this

    specsByElevation.getValue(elevation).forEach { spec ->
        val color = when (spec.colorRole) {
            ShadowColorRole.Ambient -> colors.ambient
            ShadowColorRole.Key -> colors.key
        }

        // The spec's alpha replaces the role color's own alpha, so XXS's Ambient layer uses the
        // ambient color at 0.06. Earlier layers are drawn first, beneath later ones.
        result = result.figmaDropShadow(
            color    = color.copy(alpha = spec.alpha),
            blur     = spec.blur,
            spread   = spec.spread,
            offsetX  = spec.offsetX,
            offsetY  = spec.offsetY,
            cornerRadius = cornerRadius,
        )
    }

    return result
}
