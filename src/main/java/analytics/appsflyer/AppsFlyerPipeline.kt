/*
 * Registers AppsFlyerEvent, converted by AppsFlyerEvent::toAppsFlyer, on a PipelineBuilder
 * together with an AppsFlyerSink and any given interceptors.
 */
package analytics.appsflyer

import android.content.Context
import app.interception.Interceptor
import app.interception.PipelineBuilder
import com.appsflyer.AppsFlyerLib
import event.parameters.action

/**
 * Interceptors default to an empty list, so callers may leave them out.
 */
fun PipelineBuilder.withAppsFlyer(
    context: Context,
    instance: AppsFlyerLib,
    interceptors: List<Interceptor> = emptyList(),
) = this.register(
    action(AppsFlyerEvent::class, AppsFlyerEvent::toAppsFlyer),
    AppsFlyerSink(context = context, appsFlyer = instance),
    interceptors
)
