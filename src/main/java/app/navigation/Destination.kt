package app.navigation

/**
 * A place in the app's navigation; its tracking name is reported as a screen view
 * (TrackDestinationEffect), a blank name is not tracked.
 */
interface Destination {
    val trackingName: String
}
