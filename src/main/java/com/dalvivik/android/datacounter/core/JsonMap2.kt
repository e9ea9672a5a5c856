/*
 * Holds a JSON object as a mutable String-keyed map in which nested objects become JsonMap2
 * instances and nested arrays become lists, and can write that structure back out as JSON text.
 * The string constructor parses the text and passes it through the shared JsonConverter, which
 * recurses through JSONObject and JSONArray values. If anything fails, the error goes to
 * EventTracker and the map stays empty. toJson walks the same shape in reverse for toJsonText, and
 * forKey lets ScopedMap callers step into nested objects.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method

class JsonMap2 : HashMap<String, Any>, ScopedMap {
    constructor() : super()

    /**
     * json is assigned before parsing, so it keeps the raw text even when parsing fails.
     */
    constructor(json: String) : this() {
        this.json = json
        try {
            // convertObject builds a separate map and putAll copies it in only after the whole
            // tree is converted, so a failure part-way adds no entries.
            putAll(
                converter.convertObject(JSONObject(this.json))
            )
        } catch (x: Exception) {
            // The message and tag come from decode; the exception is logged and not rethrown, so
            // construction always completes.
            val source = EventTracker.factory.create()
            val message = decode("", ImageFormat.getBitsPerPixel(0) + 1).intern()
            val logTag = decode("", ViewConfiguration.getMinimumFlingVelocity() shr 16).intern()
            EventTracker.logError(
                source,
                message,
                x,
                logTag
            )
        }
    }

    /**
     * Only the string constructor sets this; reading it on a map from the no-arg constructor,
     * including every nested map built by convertObject, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var json: String
        private set

    /**
     * Returns null both for a missing key and for a value that is not a nested map, such as a list
     * or a string.
     */
    override fun forKey(key: String): ScopedMap? {
        val value = get(key)
        return if (value is JsonMap2) value else null
    }

    /**
     * JsonMap2 becomes JSONObject and List becomes JSONArray, recursively; any other value,
     * including JSONObject.NULL kept from parsing, is passed through unchanged.
     */
    private fun toJson(element: Any?): Any? {
        when (element) {
            is JsonMap2 -> {
                val json = JSONObject()
                for (key in element.keys) {
                    val keyString = key
                    json.put(keyString, toJson(element[key]))
                }
                return json
            }

            is List<*> -> {
                val json = JSONArray()
                for (item in element) json.put(toJson(item))
                return json
            }

            else -> return element
        }
    }

    /**
     * Serializes from the root and then deletes every occurrence of a decoded string; it is
     * recomputed on each read.
     */
    val toJsonText: String
        get() = this.toJson(this).toString().replace(
            decode("", TextUtils.getCapsMode("", 0, 0)).intern(),
            ""
        )

    companion object {
        private const val CIPHER_KEY = 657051011609297400L

        // Shared by all instances; it keeps no state between calls.
        private var converter: JsonConverter =
            JsonConverter()

        // Decodes an obfuscated string literal; each character is transformed by reflectively resolved cipher routines.
        private fun decode(encoded: String, seed: Int): String {
            val chars = encoded.toCharArray()
            val state = CipherState()
            // prepare returns an array whose first four chars act as a header; only the chars
            // after them form the result.
            val decoded = CipherState.prepare(CIPHER_KEY xor 0xe57a37bd5ae47052uL.toLong(), chars, seed)
            state.position = 4
            while (true) {
                val position = state.position
                if (position >= decoded.size) {
                    break
                }
                state.offset = position - 4
                val offset = position - 4
                // Each char is mixed with a header char chosen by position % 4; at position 6, for
                // example, decoded[6] is xor'd with decoded[2] and offset is 2.
                val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                try {
                    val charMethod = MethodCache.lookup(-1728243041) ?: MethodCache.load(
                        -1 - KeyEvent.getModifierMetaStateMask().toByte(),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        47 - TextUtils.indexOf("", "", 0, 0),
                        2134845400,
                        false,
                        "",
                        arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                    )
                    // The converted char is written back in place, so later steps read the updated
                    // array.
                    decoded[position] = (charMethod as Method).invoke(null, mixed, offset.toLong(), CIPHER_KEY) as Char
                } catch (t: Throwable) {
                    // Reflective invoke wraps the called method's exception in
                    // InvocationTargetException; rethrowing the cause surfaces the original error.
                    throw t.cause ?: t
                }
                try {
                    // The loop has no increment of its own; it ends only when this call moves
                    // state.position to decoded.size or beyond.
                    val advanceMethod = MethodCache.lookup(-1232342361) ?: run {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        MethodCache.load(
                            ViewConfiguration.getDoubleTapTimeout() shr 16,
                            ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar(),
                            (Process.myTid() shr 22) + 47,
                            1363791840,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Drops the four header chars.
            return String(decoded, 4, decoded.size - 4)
        }
    }

    private class JsonConverter {
        fun convertArray(array: JSONArray): List<Any?> {
            val list: MutableList<Any?> = mutableListOf()
            // Elements keep their index order; nested objects and arrays are converted
            // recursively, and other values are added as they are.
            for (i in 0..<array.length()) {
                array[i].let { value ->
                    list.add(
                        if (value is JSONObject) this.convertObject(value)
                        else if (value is JSONArray) this.convertArray(value)
                        else value
                    )
                }
            }

            return list
        }

        fun convertObject(json: JSONObject): JsonMap2 {
            val map = JsonMap2()
            // JSONObject keys are unique, so each key is assigned once; iteration order follows
            // the JSONObject's keys().
            for (key in json.keys()) {
                val value = json[key]
                map[key] =
                    if (value is JSONObject) this.convertObject(value)
                    else if (value is JSONArray) this.convertArray(value)
                    else value!!
            }
            return map
        }
    }
}
