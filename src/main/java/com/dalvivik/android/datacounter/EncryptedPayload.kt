/*
 * Stores byte payloads through BaseFile, passing them through a ValueMapper in both directions.
 * readBytes runs the superclass's bytes through mapper.fromValue, and writeBytes runs the input
 * through mapper.toValue before handing it to the superclass. getValue and matches are byte-level
 * entry points to those two methods. The companion counters are shared by every instance.
 */
package com.dalvivik.android.datacounter

class EncryptedPayload(file: String, private val mapper: ValueMapper) : BaseFile(file) {

    override fun getValue(): Any {
        val rotation = state + 3
        nextState = rotation % 128
        if (rotation % 2 == 0) {
            readBytes()
            throw NullPointerException()
        }
        val bytes = readBytes()
        nextState = (state + 43) % 128
        return bytes
    }

    @Synchronized
    override fun readBytes(): ByteArray {
        state = (nextState + 45) % 128
        val mapper: ValueMapper = mapper
        // The cast requires fromValue to return a ByteArray; any other type fails with
        // ClassCastException.
        val bytes = mapper.fromValue(super.readBytes()) as ByteArray
        val rotation = state + 43
        nextState = rotation % 128
        if (rotation % 2 == 0) {
            val divided = 41 / 0
        }
        return bytes
    }

    @Synchronized
    override fun writeBytes(value: ByteArray): Boolean {
        state = (nextState + 51) % 128
        val written = super.writeBytes(
            mapper.toValue(value) as ByteArray
        )
        state = (nextState + 123) % 128
        return written
    }

    override fun matches(o: Any?): Boolean {
        nextState = (state + 69) % 128
        // o must be a ByteArray; null or another type fails the cast before anything is written.
        val written = writeBytes(o as ByteArray)
        val rotation = nextState + 5
        state = rotation % 128
        if (rotation % 2 != 0) {
            throw NullPointerException()
        }
        return written
    }

    companion object {
        private var state: Int = 0
        private var nextState: Int = 1
    }
}
