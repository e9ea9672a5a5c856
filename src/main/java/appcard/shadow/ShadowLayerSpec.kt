/*
 * Describes one shadow layer: its geometry, its alpha, and which ShadowColors role gives its
 * color.
 */
package appcard.shadow

import androidx.compose.ui.unit.Dp

internal data class ShadowLayerSpec(
    val offsetX: Dp,
    val offsetY: Dp,
    val blur: Dp,
    val spread: Dp,
    val alpha: Float,
    val colorRole: ShadowColorRole,
)
