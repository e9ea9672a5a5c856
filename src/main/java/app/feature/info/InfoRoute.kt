/*
 * Shows the info screen for a destination, first starting a tracking effect under its screen name
 * when one is set.
 */
package app.feature.info

import androidx.compose.runtime.Composable
import app.analytics.TrackDestinationEffect
import app.info.ui.InfoScreen
import app.navigation.Destination

@Composable
fun InfoRoute(destination: InfoDestination) {
	destination.screenName?.let {
		val provider = object : Destination {
			override val trackingName = it
		}
		TrackDestinationEffect(provider)
	}
	InfoScreen(destination)
}
