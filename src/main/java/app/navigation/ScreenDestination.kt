package app.navigation

/**
 * A destination shown as a screen (or dialog) whose analytics screen name is its tracking name.
 */
interface ScreenDestination : Destination {
    val screenName: String

    override val trackingName: String
        get() = screenName
}
