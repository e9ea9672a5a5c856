package com.dalvivik.android.datacounter

import java.io.Serializable

class SerializableListHolder(list: List<Any?>) : Serializable {

    @JvmField
    var items: ArrayList<Any?> = list as ArrayList<Any?>

    companion object {
        private var x = '\ue048'
        private var y = '\u9c9c'
        private var z = '\uca84'
        private var w = '\ubd99'

        // Decodes obfuscated string constants two chars at a time with 16 rounds each.
        private fun decode(s: String, length: Int): String {
            val encoded = s.toCharArray()
            return synchronized(CounterStateX.x1Lock) {
                val result = CharArray(encoded.size)
                CounterStateX.x1Count = 0
                val pair = CharArray(2)
                while (CounterStateX.x1Count < encoded.size) {
                    var index = CounterStateX.x1Count
                    pair[0] = encoded[index]
                    index++
                    pair[1] = encoded[index]
                    var c = 58224
                    for (i in 0 until 16) {
                        val high = pair[1].code
                        val low = pair[0].code
                        val newHigh = (high - ((low + c) xor ((low shl 4) + z.code) xor ((low ushr 5) + w.code))).toChar()
                        pair[1] = newHigh
                        val mixed = (newHigh.code + c) xor ((newHigh.code shl 4) + x.code)
                        pair[0] = (low - (((newHigh.code ushr 5) + y.code) xor mixed)).toChar()
                        c -= 40503
                    }
                    val position = CounterStateX.x1Count
                    result[position] = pair[0]
                    result[position + 1] = pair[1]
                    CounterStateX.x1Count = position + 2
                }
                String(result, 0, length)
            }
        }
    }
}
