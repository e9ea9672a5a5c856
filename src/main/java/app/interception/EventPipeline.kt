package app.interception

import app.events.Interceptor2
import app.registration.EventSink
import app.registration.Registration
import event.parameters.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 *
 * @param registrations by providing a registration, and a sink the event can be sent from the pipeline to the actual sink with an optional chain of [PayloadFilter]'s see [event.parameters.ActionTarget]
 * @param interceptors the first stage of the pipeline, allows the event to be replaced before it reaches the registrations
 */
class EventPipeline (
    private val registrations : List<Registration>,
    private val interceptors: List<Interceptor2>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val scope: CoroutineScope = CoroutineScope(dispatcher) + SupervisorJob()
) : Analytics {

  /**
   * Distinct, so a sink shared by several registrations gets each property once, while events
   * still go once per registration.
   */
  private val handlers : List<EventSink> =
    registrations.map { it.provider }.distinct()
    
  override fun trackProperty(property: MapSource) {
    handlers.forEach { it.setUserProperty(property) }
  }
  
  /**
   * Runs the event through the interceptors in the scope,
   * then sends it to the sink of every registration
   */
  override fun trackEvent(event: Event) {
      // Returns before any interceptor or sink runs; processing happens later in the scope.
      scope.launch { sendFeedback(event) }
  }

  private suspend fun sendFeedback(event1: Event) {
      var event = event1
    interceptors.forEach {  interceptor ->
        try {
            // A throwing interceptor is skipped: the event keeps its last successful value and
            // later interceptors still run.
            event = interceptor.filterEvent(event)
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }
      // A registration whose process or send throws is skipped; the remaining registrations
      // still get the event.
      for (registration in registrations) {
        try {
          val processedEvent =
            registration.process(event)
          // A null result drops the event for this registration only.
          processedEvent?.let {
              registration.provider.logEvent(it)
          }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
      }
  }
}
