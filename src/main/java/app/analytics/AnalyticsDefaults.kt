/*
 * Supplies a composition local from which composables read the analytics tracker; where no tracker
 * is provided, reads get an object whose tracking methods do nothing.
 */
package app.analytics

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.interception.Analytics
import app.interception.MapSource
import event.parameters.Event

object AnalyticsDefaults {
    /** Provides the analytics tracker; defaults to a tracker that does not do anything. */
    private val localTracker: ProvidableCompositionLocal<Analytics> = staticCompositionLocalOf { noopTracker }

    /**
     * Both overrides return Unit, so property and event calls are dropped.
     */
    private val noopTracker: Analytics = object : Analytics {
        override fun trackProperty(property: MapSource) = Unit

        override fun trackEvent(event: Event) = Unit
    }

    fun getLocalTracker(): ProvidableCompositionLocal<Analytics> = localTracker
}
