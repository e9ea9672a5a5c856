package app.events

import app.interception.PayloadFilter
import event.parameters.ProviderPayload

/** A payload filter that adds attributes to every payload. */
interface EventEnricher : PayloadFilter<Any> {
    suspend fun enrich(payload: ProviderPayload): ProviderPayload

    override suspend fun filter(payload: ProviderPayload): ProviderPayload? = enrich(payload)
}
