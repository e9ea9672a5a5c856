/*
 * Turns a JSON object string into a nested structure and back again. The string constructor parses
 * it with org.json, and convertObject and convertArray walk the result recursively, so nested
 * objects become JsonMap and arrays become List. toJsonValue reverses that mapping for
 * toJsonString, which also removes every occurrence of text built by decode. decode uses the
 * shared CounterStateC.position as its loop index, so it runs while holding CounterStateC.lock.
 */
package json

import com.dalvivik.android.datacounter.ChainableMap
import com.dalvivik.android.datacounter.CounterStateC
import com.dalvivik.android.datacounter.CrashReporting
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

/**
 * A HashMap filled from a JSON string that can be converted back to a JSON string.
 */
class JsonMap : HashMap<String, Any>, ChainableMap {
    /**
     * Only the string constructor sets this, so a map built with the no-arg constructor leaves it
     * uninitialized and reading it would throw.
     */
    private lateinit var source: String
    constructor() : super()
    constructor(jsonString: String) : this() {
        source = jsonString
        // If the text is not a valid JSON object, the error is reported and the map stays empty
        // instead of the constructor throwing.
        try {
            putAll(convertObject(JSONObject(source)))
        } catch (e: Exception) {
            CrashReporting.Logger.instance().report(e)
        }
    }

    /**
     * Only JsonMap and List values are rebuilt into JSONObject and JSONArray. Any other value,
     * including a plain HashMap, is passed through unchanged.
     */
    private fun toJsonValue(value: Any?): Any? {
        return when (value) {
            is JsonMap -> {
                val jsonObject = JSONObject()
                for (key in value.keys) {
                    jsonObject.put(key, toJsonValue(value[key]))
                }
                return jsonObject
            }
            is List<*> -> {
                val jsonArray = JSONArray()
                for (item in value) {
                    jsonArray.put(toJsonValue(item))
                }
                return jsonArray
            }
            else -> value
        }
    }

    fun toJsonString(): String {
        // Because this is a JsonMap, toJsonValue returns a JSONObject, and its toString gives
        // compact JSON before the removal.
        return toJsonValue(this).toString().replace(decode(true, intArrayOf(), "").intern(), "")
    }

    override fun withTag(tag: String): ChainableMap? {
        // Returns the nested object stored under tag, or null when the key is missing or holds a
        // list or a scalar, so calls can be chained.
        val value = get(tag)
        return if (value is JsonMap) {
            value
        } else {
            null
        }
    }

    companion object {
        private var table: CharArray = charArrayOf()

        private fun convertObject(jsonObject: JSONObject): JsonMap {
            val outputMap = JsonMap()
            for (key in jsonObject.keys()) {
                // A JSON null arrives here as JSONObject.NULL and is stored as that object, not as
                // a Kotlin null.
                var value = jsonObject[key]
                if (value is JSONObject) {
                    value = convertObject(value)
                } else if (value is JSONArray) {
                    value = convertArray(value)
                }
                outputMap[key] = value
            }
            return outputMap
        }

        private fun convertArray(jsonArray: JSONArray): List<Any?> {
            var value: Any?
            val outputArray = mutableListOf<Any?>()
            for (i in 0 until jsonArray.length()) {
                value = jsonArray[i]
                if (value is JSONObject) {
                    value = convertObject(value)
                } else if (value is JSONArray) {
                    value = convertArray(value)
                }
                outputArray.add(value)
            }
            return outputArray
        }

        // Rebuilds an obfuscated string from a slice of the character table.
        private fun decode(reverse: Boolean, spec: IntArray, mask: String?): String {
            val bits = mask?.toByteArray(Charset.forName(""))
            // Other code that locks CounterStateC.lock cannot move position while the loops below
            // use it.
            synchronized(CounterStateC.lock) {
                // spec must hold at least four entries, and start plus length must lie inside
                // table. The steps run in a fixed order: unmask, rotate, reverse, then shift.
                val start = spec[0]
                val length = spec[1]
                val shift = spec[2]
                val rotation = spec[3]
                var chars = CharArray(length)
                System.arraycopy(table, start, chars, 0, length)
                if (bits != null) {
                    val unmasked = CharArray(length)
                    CounterStateC.position = 0
                    var previous = '\u0000'
                    while (CounterStateC.position < length) {
                        val index = CounterStateC.position
                        if (bits[index].toInt() == 1) {
                            // Each output char is twice the stored code, plus the mask bit, minus
                            // the previous output char. For example, stored 50 with bit 1 and
                            // previous 0 gives 101.
                            unmasked[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            unmasked[index] = ((chars[index].code shl 1) - previous.code).toChar()
                        }
                        previous = unmasked[index]
                        CounterStateC.position = index + 1
                    }
                    chars = unmasked
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // This is a left rotation. With length 5 and rotation 2, ABCDE becomes CDEAB.
                    val tail = length - rotation
                    System.arraycopy(copy, 0, chars, tail, rotation)
                    System.arraycopy(copy, rotation, chars, 0, tail)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    CounterStateC.position = 0
                    while (CounterStateC.position < length) {
                        val index = CounterStateC.position
                        reversed[index] = chars[length - index - 1]
                        CounterStateC.position = index + 1
                    }
                    chars = reversed
                }
                if (shift > 0) {
                    CounterStateC.position = 0
                    while (CounterStateC.position < length) {
                        val index = CounterStateC.position
                        // spec[2] is the same value as shift, so every char code drops by shift.
                        chars[index] = chars[index] - spec[2]
                        CounterStateC.position = index + 1
                    }
                }
                return String(chars)
            }
        }
    }
}
