package app.feature.info

import androidx.compose.runtime.Composable
import app.analytics.ScreenNameProvider
import app.analytics.TrackDestinationEffect
import app.info.ui.InfoScreen

@Composable
fun InfoRoute(destination: InfoDestination) {
	// Tracking happens only when a screen name is set; the screen renders regardless.
	destination.screenName?.let {
		val provider = object : ScreenNameProvider {
			override val name = it
		}
		provider.TrackDestinationEffect()
	}
	InfoScreen(destination)
}
