package com.dalvivik.android.datacounter.core

internal abstract class AbstractPayloadSource(
    private val config: MapRepository,
    override val name: String,
    private val type: String
) : ConfigProvider {

    override val properties: Map<*, *> get() = config.getAll()

    override fun resolve(context: EventContext): EventPayload {
        val forceSend = context.getItems()
        val inner = context.getParameters()
        val packet = PayloadMap(type)
        packet.putAll(inner)
        if (forceSend.isNotEmpty()) {
            packet[packet.itemsKey] = forceSend
        }
        return packet
    }
}
