package app.analytics

import androidx.compose.runtime.ProvidableCompositionLocal
import app.interception.Analytics

/** The composition local of the analytics tracker ([AnalyticsDefaults.getLocalTracker]), under the names screens use. */
val LocalTracker: ProvidableCompositionLocal<Analytics>
    get() = AnalyticsDefaults.getLocalTracker()

@get:JvmName("getLowerCaseLocalTracker")
val localTracker: ProvidableCompositionLocal<Analytics>
    get() = AnalyticsDefaults.getLocalTracker()

val LocalAnalyticsTracker: ProvidableCompositionLocal<Analytics>
    get() = AnalyticsDefaults.getLocalTracker()
