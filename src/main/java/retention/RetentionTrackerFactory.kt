/*
 * Builds a retention Tracker through RetentionTrackerBuilder. It wires in analytics forwarding, an
 * active-state source backed by the data warning toggle repository, WorkManager-based event
 * storage and a store on the retention DataStore.
 */
package retention

import app.interception.Analytics
import android.content.Context
import app.retention.ActiveStateProvider
import app.retention.AnalyticsEventForwarder
import app.retention.RetentionStore
import app.datausage.DataWarningToggleRepository
import tracking.RetentionTrackerBuilder
import retention2.RetentionTrackerConfig
import retention2.Tracker
import tracking.WorkManagerEventRepository

object RetentionTrackerFactory {
  /**
   * The "accessibility_service" string goes to both the config and the event repository, and each
   * call builds a new tracker with new dependencies.
   */
  fun createRetentionTracker(
    context: Context,
    serviceStateRepository: DataWarningToggleRepository,
    analytics: Analytics
  ): Tracker = RetentionTrackerBuilder().create(
    RetentionTrackerConfig("accessibility_service", RetentionTrackerConfig.defaultSettings()), AnalyticsEventForwarder(analytics), ActiveStateProvider(serviceStateRepository),
    WorkManagerEventRepository(context, "accessibility_service", "retention_ping_worker_v2", "retention_tracker_worker_v2"), RetentionStore(context.getRetentionDataStore()),
  )
}
