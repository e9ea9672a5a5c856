package com.dalvivik.android.datacounter

class TruncatedSource(apn: String, headers: Map<String, String>) : BaseSource(apn, headers) {
    private var items = 0

    companion object {
        private var value = 0L
        private var magic = 0
        private var mask = '\u0000'
        private var flipped = 0
        private var state = 1

        init {
            resetKeys()
            val next = flipped + 17
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes obfuscated string constants with a rolling multiply-and-carry stream.
        private fun decode(shift: Int, input: String, salt: Char, seed: String, keyStr: String): String {
            val keyArray = keyStr.toCharArray()
            val seedArray = seed.toCharArray()
            val encryptedArray = input.toCharArray()

            return synchronized(CounterStateY.yLock) {
                val factors = seedArray.clone()
                val carries = keyArray.clone()
                factors[0] = (salt.code xor factors[0].code).toChar()
                carries[2] = carries[2] + shift
                val length = encryptedArray.size
                val result = CharArray(length)
                CounterStateY.yCount = 0
                while (CounterStateY.yCount < length) {
                    val index = CounterStateY.yCount
                    val next = (index + 2) % 4
                    val last = (index + 3) % 4
                    val product = factors[index % 4].code * 32718
                    val carry = carries[next].code
                    val mixed = ((product + carry) % 65535).toChar()
                    CounterStateY.yFlag = mixed
                    carries[last] = ((factors[last].code * 32718 + carry) / 65535).toChar()
                    factors[last] = mixed
                    val position = CounterStateY.yCount
                    result[position] = ((mixed.code xor encryptedArray[position].code).toLong()
                            xor value xor magic.toLong() xor mask.code.toLong()).toInt().toChar()
                    CounterStateY.yCount = position + 1
                }
                String(result)
            }
        }

        internal fun resetKeys() {
            value = 0L
            mask = '\uebac'
            magic = 0
        }
    }

    override
    fun getItems(): JsonParamMap {
        val next = state + 113
        flipped = next % 128
        val m = super.getItems()
        val list = m.list
        val tooLong = if (next % 2 != 0) list.size > 91 else list.size > 25
        if (tooLong) {
            m.putList(JsonMapList(list.subList(0, 25)))
        }
        val after = state + 33
        flipped = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return m
    }

    override fun addEntry(entry: Consumer2) {
        state = (flipped + 105) % 128
        var count = items
        if (count <= 25) {
            count++
            items = count
            super.addEntry(entry)
            flipped = (state + 29) % 128
        }
    }

    override
    fun reset() {
        state = (flipped + 111) % 128
        items = 0
        super.reset()
        flipped = (state + 41) % 128
    }
}
