package app.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics2.ScreenViewEvent
import app.interception.Analytics
import app.navigation.Destination
import logging.Logger

/**
 * Tracks the given [destination] as a screen view with [analytics] whenever the destination changes.
 */
@Composable
fun TrackDestinationEffect(
    destination: Destination,
    analytics: Analytics = AnalyticsDefaults.getLocalTracker().current,
) {
    // Keyed on destination, so one screen view fires per destination change, not per
    // recomposition.
    LaunchedEffect(destination) {
        // A blank tracking name opts the destination out of tracking.
        if (destination.trackingName.isNotBlank()) {
            Logger.debug("Tracking destination: ${destination.trackingName}")
            analytics.trackEvent(ScreenViewEvent(destination.trackingName))
        }
    }
}
