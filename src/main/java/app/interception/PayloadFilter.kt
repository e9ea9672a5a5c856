package app.interception

import event.parameters.ProviderPayload

/**
 * A step between a registration's mapping and its sink: returns the payload to send (changed or
 * not), or null to drop it.
 */
fun interface PayloadFilter<in T> {
    suspend fun filter(payload: ProviderPayload): ProviderPayload?
}
