/*
 * Wraps a typed mapper in an ActionTarget that reports its event class and casts each incoming
 * Event to that class before mapping it.
 */
package event.parameters

import kotlin.reflect.KClass

public fun <TAction : Event> action(
    type: KClass<TAction>,
    mapper: (TAction) -> ProviderPayload,
): ActionTarget = object : ActionTarget {
    override val type: KClass<TAction> = type

    override fun map(event: Event): ProviderPayload {
        @Suppress("UNCHECKED_CAST")
        return mapper(event as TAction)
    }
}
