/*
 * Installs Firebase Analytics on a PipelineBuilder, so that Snapshot events are turned into
 * provider payloads through Snapshot::toResult and handed to a FirebaseAnalyticsTracker that wraps
 * the given instance.
 */
package app.analytics2

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import event.parameters.ProviderPayload
import event.parameters.action
import app.interception.PipelineBuilder
import app.interception.Interceptor

/**
 * The defaults use the Firebase.analytics instance and an empty interceptor list.
 */
public fun PipelineBuilder.install(
    instance: FirebaseAnalytics = Firebase.analytics,
    interceptors: List<Interceptor> = listOf(),
): PipelineBuilder {
    val sink: FirebaseAnalyticsTracker = FirebaseAnalyticsTracker(instance)
    val transform: (Snapshot) -> ProviderPayload = Snapshot::toResult
    val mapper = action(
        Snapshot::class,
        transform,
    )
    return register(mapper, sink, interceptors)
}
