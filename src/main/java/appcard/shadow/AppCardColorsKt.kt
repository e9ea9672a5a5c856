/*
 * Builds AppCardColors from theme color sets, each extension choosing which theme roles fill the
 * card's background, border and shadow.
 */
package appcard.shadow

import app.theme2.ColorScheme
import app.theme2.SemanticColorSet
import app.theme2.ShadowColors

// ─────────────────────────────────────────────────────────────
// EXTENSIONS
// ─────────────────────────────────────────────────────────────

fun SemanticColorSet.toAppCardColors() = AppCardColors(
    background = this.background.background,
    border = this.border.default,
    shadowColors = shadow,
)
/**
 * AppCard's default colors; the shadow colors come from the scheme unless a caller passes others.
 */
fun ColorScheme.toAppCardColorsWithShadow(
    shadowColors: ShadowColors = this.shadowColors,
): AppCardColors = AppCardColors(
    background = this.background.background,
    border = this.text.borderSubtle,
    shadowColors = shadowColors,
)
/**
 * Fills the card with the set's background.border color and outlines it with
 * background.background.
 */
fun SemanticColorSet.toAppCardColorsAlternate() = AppCardColors(
    background = this.background.border,
    border = this.background.background,
    shadowColors = shadow,
)
