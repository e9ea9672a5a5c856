/*
 * Holds a name, two flags and a count as an immutable value with equality and hashing over all
 * four fields. Each getter, equals, hashCode and toString also advances the static accessorCounter
 * and accessorToggle pair shared by every instance. toString joins label strings with the field
 * values, and each label is produced at call time by the companion's decodeString. That function
 * maps a character table through a reflectively resolved method and decodes the source two
 * characters at a time. A final XOR pass then runs over the result.
 */
package com.dalvivik.android.datacounter.core

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * All four constructor values are private and only read, never reassigned, so the public
 * properties just expose them.
 */
class NetworkState(
    private val nameValue: String,
    private val enabledValue: Boolean,
    private val cachedValue: Boolean,
    private val countValue: Int
) {
    /**
     * Returns enabledValue after advancing the shared counters in two steps, each taken modulo
     * 128.
     */
    val enabled: Boolean
        get() {
            val step = accessorCounter + 51
            var next = step % 128
            accessorToggle = next
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val value = enabledValue
            next += 123
            accessorCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    /**
     * Returns cachedValue; the counter writes before and after reading do not affect the value
     * returned.
     */
    val cached: Boolean
        get() {
            val step = accessorToggle + 97
            var next = step % 128
            accessorCounter = next
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val value = cachedValue
            next += 37
            accessorToggle = next % 128
            return value
        }

    val name: String
        get() {
            var counter = accessorCounter
            val step = counter + 99
            accessorToggle = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val value = nameValue
            counter += 71
            accessorToggle = counter % 128
            return value
        }

    /**
     * Returns countValue after one counter update.
     */
    val count: Int
        get() {
            val step = accessorToggle + 65
            accessorCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return countValue
        }

    public override fun equals(other: Any?): Boolean {
        val step = accessorToggle + 9
        accessorCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        // Fields are compared in the order name, enabled, cached, count, and the first difference
        // returns false. Two states are equal only when all four match.
        if (this === other) return true
        if (other !is NetworkState) return false
        val state: NetworkState = other
        if (this.nameValue != state.nameValue) return false
        if (this.enabledValue != state.enabledValue) {
            accessorToggle = (accessorCounter + 89) % 128
            return false
        }
        if (this.cachedValue != state.cachedValue) return false
        if (this.countValue != state.countValue) {
            accessorToggle = (accessorCounter + 59) % 128
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        accessorCounter = (accessorToggle + 55) % 128
        // Uses the usual multiply-by-31 chain: ((name.hashCode() * 31 + enabled) * 31 + cached) *
        // 31 + count, with Int overflow wrapping. For example, a name hash of 1 with enabled true,
        // cached false and count 2 gives ((1 * 31 + 1) * 31 + 0) * 31 + 2 = 30754.
        var result: Int = this.nameValue.hashCode() * 31
        val enabledBit = if (this.enabledValue) 1 else 0
        result = (result + enabledBit) * 31
        var cachedBit = if (this.cachedValue) 1 else 0
        if (cachedBit != 0) {
            val step = accessorCounter + 93
            var next = step % 128
            accessorToggle = next
            cachedBit = if (step % 2 == 0) 0 else 1
            next += 69
            accessorCounter = next % 128
        }
        return (result + cachedBit) * 31 + this.countValue
    }

    override fun toString(): String {
        // Appends four label strings, each followed by the matching field value, and then a
        // closing parenthesis. Each label's length and shift are computed from platform calls just
        // before decodeString runs.
        val sb = StringBuilder()
        val nanos = SystemClock.elapsedRealtimeNanos()
        val nameLength = 28 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)
        val nameShift = (46 - ExpandableListView.getPackedPositionGroup(0L)).toByte()
        val nameOut = arrayOfNulls<Any>(1)
        decodeString("", nameLength, nameShift, nameOut)
        val withName = sb.append((nameOut[0] as String).intern()).append(this.nameValue)
        val enabledLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 12
        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val enabledShift = ((if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) + 16).toByte()
        val enabledOut = arrayOfNulls<Any>(1)
        decodeString("", enabledLength, enabledShift, enabledOut)
        val withEnabled = withName.append((enabledOut[0] as String).intern()).append(this.enabledValue)
        val cachedLength = 13 - TextUtils.indexOf("", '0', 0, 0)
        val cachedShift = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 22).toByte()
        val cachedOut = arrayOfNulls<Any>(1)
        decodeString("", cachedLength, cachedShift, cachedOut)
        val withCached = withEnabled.append((cachedOut[0] as String).intern()).append(this.cachedValue)
        val countLength = View.resolveSizeAndState(0, 0, 0) + 9
        val countShift = (116 - TextUtils.getTrimmedLength("")).toByte()
        val countOut = arrayOfNulls<Any>(1)
        decodeString("", countLength, countShift, countOut)
        val text = withCached.append((countOut[0] as String).intern()).append(this.countValue).append(')').toString()
        val step = accessorToggle + 115
        accessorCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        /**
         * accessorCounter and accessorToggle are static, so the reads and writes done by every
         * NetworkState instance all act on the same pair.
         */
        private var accessorCounter: Int = 0
        private var accessorToggle: Int = 1
        private var decoderCounter: Int = 0
        private var decoderToggle: Int = 1
        /**
         * The character table that decodeString maps before each decode. It is read on every call
         * but never reassigned, so the mapping is recomputed each time.
         */
        private var cipherTable: CharArray? = charArrayOf()
        /**
         * Mapped through the same reflective method as the table; the resulting char code is the
         * grid width used for every row and column calculation in decodeString.
         */
        private var tableKey: Char = '\ud16b'

        // Decodes an obfuscated string pairwise through a lookup table and stores it in out[0].
        private fun decodeString(source: String?, length: Int, shift: Byte, out: Array<Any?>) {
            val intType = Int::class.java
            val objectType = Any::class.java
            val chars: CharArray?
            if (source != null) {
                decoderToggle = (decoderCounter + 9) % 128
                chars = source.toCharArray()
            } else {
                chars = null
            }
            val pair = CharPair()
            // Each table entry is passed as an Int to the method stored under one MethodCache id,
            // which is resolved with an Int parameter type on a miss. The Char results form the
            // working table for this call.
            var table: CharArray? = cipherTable
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val entry = table[index]
                    val mappedChar: Char
                    try {
                        val args = arrayOf<Any?>(entry.code)
                        var method = MethodCache.lookup(1753134904)
                        if (method == null) {
                            val edge = ViewConfiguration.getEdgeSlop() shr 16
                            val fraction = TypedValue.complexToFloat(0)
                            method = MethodCache.resolve(
                                edge,
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47, -1883469185, false, "",
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        mappedChar = (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    mapped[index] = mappedChar
                }
                table = mapped
            }
            val seed = tableKey
            val keyChar: Char
            try {
                val args = arrayOf<Any?>(seed.code)
                val cachedMethod = MethodCache.lookup(1753134904)
                keyChar = ((cachedMethod ?: MethodCache.resolve(
                    KeyEvent.getMaxKeyCode() shr 16,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    47 - (ViewConfiguration.getTapTimeout() shr 16), -1883469185, false, "",
                    arrayOf<Class<*>>(intType)
                )) as Method).invoke(null, *args) as Char
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            val result = CharArray(length)
            val pairEnd: Int
            // Odd lengths leave the last character outside the pair loop; it is decoded only by
            // subtracting shift. For example, with length 5, pairEnd is 4, so result[4] is
            // chars[4] minus shift and the pairs are (0,1) and (2,3).
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (chars!![pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            // Walks the source in pairs from index 0 to pairEnd, advancing by two. pair holds the
            // current index, both characters and the row and column fields read in the branches
            // below.
            if (pairEnd > 1) {
                val toggle = decoderToggle
                pair.index = 0
                decoderCounter = (toggle + 89) % 128
                while (true) {
                    val index = pair.index
                    if (index >= pairEnd) {
                        break
                    }
                    decoderCounter = (decoderToggle + 19) % 128
                    val first = chars!![index]
                    pair.first = first
                    val second = chars[index + 1]
                    pair.second = second
                    // A pair of identical characters skips the table and only has shift subtracted
                    // from each.
                    if (first == second) {
                        result[index] = (first.code - shift).toChar()
                        result[index + 1] = (second.code - shift).toChar()
                    } else {
                        val firstColumn: Int
                        try {
                            val args = arrayOf<Any?>(
                                pair, pair, keyChar.code, pair, pair, keyChar.code,
                                pair, pair, keyChar.code, pair, pair, keyChar.code, pair
                            )
                            // This reflective call receives pair and keyChar several times. It
                            // returns the first character's column and is the only step here that
                            // can fill the row and column fields of pair that are read next.
                            var method = MethodCache.lookup(2079604474)
                            if (method == null) {
                                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                                method = MethodCache.resolve(
                                    1 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1),
                                    View.getDefaultSize(0, 0).toChar(), View.resolveSize(0, 0) + 47, -1674181699,
                                    false, "",
                                    arrayOf<Class<*>>(
                                        objectType, objectType, intType, objectType, objectType, intType,
                                        objectType, objectType, intType, objectType, objectType, intType, objectType
                                    )
                                )
                            }
                            firstColumn = (method as Method).invoke(null, *args) as Int
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        val secondColumn = pair.secondColumn
                        // Same column: the first character's table index comes from another
                        // reflective call, and the second uses secondRow * width + secondColumn.
                        if (firstColumn == secondColumn) {
                            val firstIndex: Int
                            try {
                                val args = arrayOf<Any?>(
                                    pair, pair, keyChar.code, keyChar.code, pair, pair,
                                    keyChar.code, keyChar.code, pair, keyChar.code, pair
                                )
                                var method = MethodCache.lookup(-1491995654)
                                if (method == null) {
                                    method = MethodCache.resolve(
                                        TextUtils.getTrimmedLength(""),
                                        (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                                        (ViewConfiguration.getTapTimeout() shr 16) + 47, 1087622845, false, "",
                                        arrayOf<Class<*>>(
                                            objectType, objectType, intType, intType, objectType,
                                            objectType, intType, intType, objectType, intType, objectType
                                        )
                                    )
                                }
                                firstIndex = (method as Method).invoke(null, *args) as Int
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            val secondIndex = pair.secondRow * keyChar.code + pair.secondColumn
                            val at = pair.index
                            result[at] = table!![firstIndex]
                            result[at + 1] = table[secondIndex]
                        } else {
                            val firstRow = pair.firstRow
                            val secondRow = pair.secondRow
                            // Same row: both columns move one place left, wrapping around. With
                            // width 5, column 0 becomes (0 + 5 - 1) % 5 = 4; each new index is row
                            // * width + column.
                            if (firstRow == secondRow) {
                                pair.firstColumn = (pair.firstColumn + keyChar.code - 1) % keyChar.code
                                val shiftedFirst = pair.firstColumn
                                pair.secondColumn = (secondColumn + keyChar.code - 1) % keyChar.code
                                val shiftedSecond = pair.secondColumn
                                val at = pair.index
                                result[at] = table!![firstRow * keyChar.code + shiftedFirst]
                                result[at + 1] = table[secondRow * keyChar.code + shiftedSecond]
                            } else {
                                // Different row and column: the two characters swap columns. With
                                // width 5, first at (1,0) and second at (3,2), the first reads
                                // index 1*5+2 = 7 and the second 3*5+0 = 15.
                                val secondIndex = secondRow * keyChar.code + pair.firstColumn
                                val at = pair.index
                                result[at] = table!![firstRow * keyChar.code + secondColumn]
                                result[at + 1] = table[secondIndex]
                            }
                        }
                    }
                    pair.index += 2
                }
            }
            // decoderToggle is not changed inside this loop, so step has the same parity on every
            // pass and the whole loop takes one branch. For example, with length 30 and an odd
            // step, only positions 0 and 27 are XORed with 0xa5; with an even step, every position
            // is XORed with 0x359a.
            var position = 0
            while (position < length) {
                val step = decoderToggle + 117
                decoderCounter = step % 128
                if (step % 2 != 0) {
                    result[position] = (result[position].code xor 0xa5).toChar()
                    position += 27
                    continue
                }
                result[position] = (result[position].code xor 0x359a).toChar()
                position++
            }
            // The result is returned through out[0], as in the other decoders; toString casts it
            // to String and interns it.
            out[0] = String(result)
        }
    }
}
