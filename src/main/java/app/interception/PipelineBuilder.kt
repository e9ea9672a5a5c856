/*
 * Collects interceptors and sink registrations through chained calls and turns them into an
 * EventPipeline. Each adder returns the builder itself, so calls chain, and the order of adding is
 * the order in which the pipeline runs interceptors and visits registrations.
 */
package app.interception

import app.events.Interceptor2
import app.registration.EventSink
import app.registration.Registration
import event.parameters.ActionTarget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PipelineBuilder() {
    private val registrations = mutableListOf<Registration>()
    private val interceptors = mutableListOf<Interceptor2>()
    private var dispatcher: CoroutineDispatcher = Dispatchers.Default

    fun addInterceptor(interceptor: Interceptor2) = apply {
        interceptors.add(interceptor)
    }

    fun register(
        target: ActionTarget,
        provider: EventSink,
        payloadInterceptors: List<PayloadFilter<Any>?>
    ) = apply {
        // One provider may be registered for several targets; the pipeline then logs to it once
        // per matching registration, but sends it user properties only once.
        registrations += Registration(target, provider, payloadInterceptors)
    }

    /**
     * Builds an [Analytics] instance from the registrations and interceptors added so far.
     * The pipeline runs on the builder's dispatcher.
     */
    fun build(): Analytics =
        EventPipeline (
            registrations = registrations.toList(),
            interceptors = interceptors.toList(),
            dispatcher = dispatcher
        )

}
