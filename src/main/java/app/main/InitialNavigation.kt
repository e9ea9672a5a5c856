package app.main

/**
 * Only startDestination is required; the other two default to null.
 */
data class InitialNavigation(
    val startDestination: Any,
    val rememberedTab: Any? = null,
    val permissionDestination: Any? = null,
)
