/*
 * Keeps parameters in a HashMap that can turn itself into JSON text. attachMap stores a caller's
 * map as a value of this map and stamps it with the current time unless it already holds the
 * checked key. putList stores a list and getList copies one back out. Keys and messages are built
 * at run time by decode from a shared character table. toMap turns a JSONObject into a plain map.
 * The companion's counters and cipher state are shared by all instances.
 */
package com.dalvivik.android.datacounter

import android.os.Process
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class JsonParamMap : HashMap<String, Any>, JsonConvertible {
    @JvmField
    var backingMap: MutableMap<String, Any>? = null

    constructor(attachMap: MutableMap<String, Any>?) : super() {
        backingMap = attachMap

        // A null map is kept only in backingMap, and nothing is put into this map.
        if (null != attachMap) {
            this.attachMap(attachMap)
        }
    }

    /**
     * Returns this for chaining. The attached map is changed in place rather than copied, so the
     * caller sees the added timestamp.
     */
    fun attachMap(map: MutableMap<String, Any>): JsonParamMap {
        rotationState = (95 + nextRotation) % 128
        put(decode(127 - KeyEvent.keyCodeFromString(""), null, null, "").intern(), map)

        // If the attached map already has this key, the timestamp step is skipped and any existing
        // value stays.
        if (map.containsKey(decode(127 + (Process.getThreadPriority(0) + 20 shr 6), null, null, "").intern())) {
            return this
        }
        map.put(
            decode(127 - Gravity.getAbsoluteGravity(0, 0), null, null, "").intern(),
            System.currentTimeMillis().toString()
        )
        rotationState = (51 + nextRotation) % 128
        return this
    }

    fun getList(): ArrayList<Any?> {
        // A fresh list is returned, so changes to it never reach the stored list. If the guard
        // lookup finds nothing, the list comes back empty.
        val returnList: ArrayList<Any?> = ArrayList()
        if (get(
                decode(126 + if (ViewConfiguration.getScrollFriction() > 0.0f) 1 else if (ViewConfiguration.getScrollFriction() == 0.0f) 0 else -1, null, null, "").intern()
            ) != null) {
            val rotation = 17 + nextRotation
            rotationState = rotation % 128
            if (0 == rotation % 2) {
                val items: List<Any?> = get(
                    decode(105 shl (Process.myPid() / 3), null, null, "").intern()
                ) as List<Any?>? ?: throw NullPointerException(decode(127 + (Process.myPid() shr 22), null, null, "").intern())
                returnList.addAll(items)
            } else {
                val items: List<Any?> = get(
                    decode(127 - (Process.myPid() shr 22), null, null, "").intern()
                ) as List<Any?>? ?: throw NullPointerException(decode(127 + (Process.myPid() shr 22), null, null, "").intern())
                returnList.addAll(items)
            }
        }
        rotationState = (31 + nextRotation) % 128

        return returnList
    }

    fun putList(list: List<Any?>): JsonParamMap {
        nextRotation = (71 + rotationState) % 128
        put(
            decode(127 - ExpandableListView.getPackedPositionGroup(0L), null, null, "").intern(),
            list
        )
        nextRotation = (97 + rotationState) % 128
        return this
    }

    override fun getName(): String {
        // JSONObject's Map constructor wraps nested maps and lists, so an attached map and a
        // stored list become nested JSON objects and arrays.
        val jsonObjectString: String = JSONObject(this).toString()

        return jsonObjectString
    }

    companion object JsonHelper {
        private var charTable: CharArray = CharArray(0)
        private var offset: Int = 219 + 15
        private var stringMode: Boolean = true
        private var bytesMode: Boolean = true

        private var rotationState: Int = 1
        private var nextRotation: Int = (rotationState + 15) % 128

        private var helperNextRotation: Int = 0
        private var helperRotationState: Int = 1

        private var decodeTable: CharArray = CharArray(0)
        private var decodeKey: Long = -5566565213078551466

        // Reads the source back to front and maps each value through the character table.
        private fun decode(
            i: Int,
            string: String?,
            keys: IntArray? = null,
            bytes: String? = null
        ): String {
            val byteArray = (bytes as java.lang.String?)?.getBytes("")
            val charArray = string?.toCharArray()

            // The loop index and length live in a shared holder, so the lock keeps concurrent
            // decodes from overwriting each other's position.
            synchronized(TableCipherState.lock) {
                val table = charTable
                val shift = offset
                // Only one source is used, chosen by the flags in this order: the bytes of bytes,
                // then the chars of string, then keys. The chosen source must be non-null or !!
                // throws. In bytes mode i is added to each element, and in the other modes it is
                // subtracted. The result indexes charTable, and shift is taken off the char found.
                // For a three-element source, output[0] comes from element 2.
                if (bytesMode) {
                    TableCipherState.length = byteArray!!.size
                    val output = CharArray(TableCipherState.length)
                    TableCipherState.index = 0
                    while (TableCipherState.index < TableCipherState.length) {
                        val a = TableCipherState.index
                        output[a] = table[byteArray[TableCipherState.length - 1 - a] + i] - shift
                        TableCipherState.index = a + 1
                    }
                    return String(output)
                }
                if (stringMode) {
                    TableCipherState.length = charArray!!.size
                    val output = CharArray(TableCipherState.length)
                    TableCipherState.index = 0
                    while (TableCipherState.index < TableCipherState.length) {
                        val a = TableCipherState.index
                        output[a] = table[charArray[TableCipherState.length - 1 - a].code - i] - shift
                        TableCipherState.index = a + 1
                    }
                    return String(output)
                }
                val k = keys!!
                TableCipherState.length = k.size
                val output = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    val a = TableCipherState.index
                    output[a] = table[k[TableCipherState.length - 1 - a] - i] - shift
                    TableCipherState.index = a + 1
                }
                return String(output)
            }
        }

        fun decodeString(
            charCount: Int,
            offset: Int,
            key: Char
        ): String {
            // The same shared-holder locking applies here, with XorCipherState as the lock.
            synchronized(XorCipherState.lock) {
                val decodedChars = CharArray(charCount)
                XorCipherState.index = 0

                while (XorCipherState.index < charCount) {
                    val a = XorCipherState.index
                    // Each char is the table char at offset + a, XORed with a times decodeKey and
                    // with the key's code, then cut to 16 bits. At a = 0 the decodeKey term is
                    // zero, so the first char is just the table char XOR key.
                    decodedChars[a] = (decodeTable[offset + a].code.toLong() xor (a * decodeKey) xor key.code.toLong()).toInt().toChar()
                    XorCipherState.index = a + 1
                }

                return String(decodedChars)
            }
        }

        fun toMap(obj: JSONObject): MutableMap<String, Any> {
            // Entries are copied one level deep. Nested JSONObject or JSONArray values are stored
            // as they are, and JSONObject.NULL stays as a value.
            val transmogrifyMap: MutableMap<String, Any> =
                HashMap()
            val keys = obj.keys()
            helperRotationState = (61 + helperNextRotation) % 128
            while (keys.hasNext()) {
                val key = keys.next()
                val value = obj[key]
                transmogrifyMap[key] = value
            }
            val rotation = 121 + helperNextRotation
            helperRotationState = rotation % 128
            if (0 == rotation % 2) {
                throw NullPointerException()
            }
            return transmogrifyMap
        }
    }
}
