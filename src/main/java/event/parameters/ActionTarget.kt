package event.parameters

import kotlin.reflect.KClass

/** Says which events a registration takes ([type]) and turns each into its sink's payload. */
public interface ActionTarget {
    public val type: KClass<out Event>

    public fun map(event: Event): ProviderPayload
}
