/*
 * Decodes a UTF-8 JSON request body and yields its first event's message, which may be null; bad
 * JSON, a type other than 1009 or a time other than "2" or "32" yields a failure.
 */
package app.datausage

import app.veltara.event.DCPayload
import kotlinx.serialization.json.Json
import timber.log.Timber

class EventBodyParser(
    private val json: Json
) {
    fun parse(body: ByteArray): Result<String?> {
        return runCatching {
            val string = String(body, Charsets.UTF_8)
            val payload = json.decodeFromString(DCPayload.serializer(), string)
            Timber.d("requestBody: $payload")
            if (payload.type != 1009) {
                throw IllegalArgumentException("Not supported event type")
            }
            // An empty events list makes first() throw, and runCatching turns that into a failure.
            val firstEvent = payload.events.first()
            if (firstEvent.time != "2" && firstEvent.time != "32") {
                throw IllegalArgumentException("Event type is not 32 or 2")
            }
            firstEvent.message
        }
    }
}
