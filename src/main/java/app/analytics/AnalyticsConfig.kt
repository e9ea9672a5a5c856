package app.analytics

import analytics.mixpanel.EventDefinition
import analytics.mixpanel.MixpanelSink
import app.events.EventEnricher
import app.interception.PipelineBuilder
import com.mixpanel.android.mpmetrics.MixpanelAPI
import event.parameters.action
import org.json.JSONObject

/** Registers Mixpanel on the pipeline: [EventDefinition] events, enriched by [attributions], with the platform as super properties. */
object AnalyticsConfig {
    fun apply(
        pipeline: PipelineBuilder,
        mixpanelApi: MixpanelAPI,
        platform: PlatformInfo,
        attributions: List<EventEnricher>,
    ) {
        mixpanelApi.registerSuperProperties(
            JSONObject()
                .put("System", platform.system)
                .put("Install Source", platform.installSource)
                .put("Is TestFlight", platform.isTestFlight),
        )
        pipeline.register(
            action(EventDefinition::class, EventDefinition::toMixpanel),
            MixpanelSink(mixpanelApi),
            attributions,
        )
    }
}
