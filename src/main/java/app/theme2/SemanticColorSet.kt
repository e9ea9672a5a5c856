package app.theme2

// ============================================================================
// SEMANTIC COLOR SETS
// ============================================================================

/** Colores de un contexto semántico: fondo, contenido, borde, icono y sombra. */
data class SemanticColorSet(
    val background: PrimaryColors,
    val content: ForegroundColors,
    val border: ForegroundColors,
    val icon: ForegroundColors,
    val shadow: ShadowColors,
)
