package com.dalvivik.android.datacounter

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PacketFramerTest {

    /** A framed payload comes back out whole; one too long for the one-byte size field is refused. */
    @Test
    fun aPayloadIsFramedOnlyWhileItsSizeFitsTheHeader() {
        val framer = PacketFramer()
        val key = ByteArray(8) { it.toByte() }
        val payload = ByteArray(100) { 7 }
        assertArrayEquals(payload, framer.encode(framer.transform(payload, key)))
        assertThrows(IllegalArgumentException::class.java) { framer.transform(ByteArray(200), key) }
    }
}
