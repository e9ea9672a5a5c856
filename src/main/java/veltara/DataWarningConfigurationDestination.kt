/*
 * Serializable screen destination that records the entry point it was opened from, defaulting to
 * the home screen.
 */
package veltara

import com.dalvivik.android.datacounter.feature.veltara.domain.analytics.VeltaRaEvent
import kotlinx.serialization.Serializable
import app.navigation.ScreenDestination

@Serializable
data class DataWarningConfigurationDestination(
    val entryPoint: VeltaRaEvent.EntryPoint = VeltaRaEvent.EntryPoint.HomeScreen,
) : ScreenDestination {
    /**
     * Same name for every entry point.
     */
    override val screenName: String = "data_warning_configure_screen"
}
