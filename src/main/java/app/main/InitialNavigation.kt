package app.main

/**
 * Only startDestination is required; the other two default to null.
 */
data class InitialNavigation(
    val startDestination: Any,
    val rememberedTab: Any? = null,
    val permissionDestination: Any? = null,
) {
    /** The remembered tab to open in place of the start destination, if any. */
    fun initialRoute(): Any? = rememberedTab

    /** The permission screen to show on top, if a permission is still missing. */
    fun pendingRoute(): Any? = permissionDestination
}
