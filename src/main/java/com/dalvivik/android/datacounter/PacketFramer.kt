package com.dalvivik.android.datacounter

/**
 * Frames a payload with a key: a two-byte header (split offset and payload size),
 * the key up to the split offset, the payload and then the rest of the key.
 */
class PacketFramer : CryptoCodec {

    class PacketHeader(val sizeHigh: Int, val sizeLow: Int) {
        constructor(packet: ByteArray) : this(packet[0].toInt(), packet[1].toInt())
    }

    override fun transform(packet: ByteArray, key: ByteArray): ByteArray {
        val k = key.size
        val i = packet.size
        if (k <= 0 || i <= 0 || i >= 127) {
            throw IllegalArgumentException()
        }
        val packetHeader = PacketHeader(key.size % 127, packet.size)
        return byteArrayOf(packetHeader.sizeHigh.toByte(), packetHeader.sizeLow.toByte()) +
                key.copyOfRange(0, packetHeader.sizeHigh) + packet +
                key.copyOfRange(packetHeader.sizeHigh, key.size)
    }

    override fun encode(packet: ByteArray): ByteArray {
        val packetHeader = PacketHeader(packet)
        return packet.copyOfRange(2 + packetHeader.sizeHigh, 2 + packetHeader.sizeHigh +
                packetHeader.sizeLow) // payload between the key parts
    }

    override fun decode(packet: ByteArray): ByteArray {
        val packetHeader = PacketHeader(packet)

        return packet.copyOfRange(2, 2 + packetHeader.sizeHigh)
                .plus(packet
                        .copyOfRange(2 + packetHeader.sizeHigh + packetHeader.sizeLow, packet.size))
    }
}
