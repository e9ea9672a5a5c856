package appcard.shadow

/**
 * Elevation levels of AppCard's layered shadow, from extra-extra-small to extra-large.
 */
enum class ShadowElevation { XXS, XS, SM, MD, LG, XL }

/**
 * Which ShadowColors color a shadow layer uses.
 */
internal enum class ShadowColorRole { Ambient, Key }
