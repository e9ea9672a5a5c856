/*
 * Holds an event name and its parameter map, which is what an action mapper returns.
 */
package event.parameters

public data class ProviderPayload(
    public val name: String,
    public val params: Map<String, Any>,
)
