package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * The app's color scheme, built in ThemeSchemes (light and dark): seven semantic sets (brand blue,
 * positive green, negative red, warning orange, caution amber, accent purple, premium yellow), the
 * shared shadow, neutral text/border/icon colors, container backgrounds, the surface color,
 * highlight, disabled and overlay colors.
 */
data class ColorScheme(
    val brand: SemanticColorSet,
    val positive: SemanticColorSet,
    val negative: SemanticColorSet,
    val warning: SemanticColorSet,
    val caution: SemanticColorSet,
    val accent: SemanticColorSet,
    val premium: SemanticColorSet,
    val shadowColors: ShadowColors,
    val text: SurfaceColors,
    val background: ContainerColors,
    val surface: Color,
    val highlight: HighlightColors,
    val disabled: DisabledColors,
    val overlay: OverlayColors,
) {
    /**
     * For Java callers (ThemeSchemes), which hold the surface color as a packed long; the last
     * argument is the unused marker those calls pass.
     */
    constructor(
        brand: SemanticColorSet, positive: SemanticColorSet, negative: SemanticColorSet,
        warning: SemanticColorSet, caution: SemanticColorSet, accent: SemanticColorSet,
        premium: SemanticColorSet, shadowColors: ShadowColors, text: SurfaceColors,
        background: ContainerColors, surface: Long, highlight: HighlightColors,
        disabled: DisabledColors, overlay: OverlayColors, unused: Any?,
    ) : this(
        brand, positive, negative, warning, caution, accent, premium, shadowColors, text,
        background, Color(surface.toULong()), highlight, disabled, overlay,
    )

    /** The brand fill, used for primary actions. */
    val primary: Color get() = brand.background.background
    /** Content drawn on [primary]. */
    val onPrimary: Color get() = brand.content.inverse
    val onSurface: Color get() = text.primary
    val onSurfaceVariant: Color get() = text.secondary
    val textSecondary: Color get() = text.secondary
    val secondaryText: Color get() = text.secondary
    val outline: Color get() = text.borderSubtle
    val error: Color get() = negative.content.default
    /** The fill and the outline of the settings cards. */
    val cardBackground: Color get() = surface
    val cardBorder: Color get() = text.borderSubtle
}
