package app.analytics

/** Where the app runs, sent with every Mixpanel event. */
data class PlatformInfo(
    val system: String,
    val installSource: String,
    val isTestFlight: Boolean,
)
