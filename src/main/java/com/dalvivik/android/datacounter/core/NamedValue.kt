/*
 * Holds a name/value string pair with value-based equality and a readable toString. The getters,
 * equals, hashCode and toString also update the companion counters accessCounter and accessSeed,
 * which every NamedValue instance shares. toString gets its prefix and separator text from
 * decodeField, which writes its result into a one-element out array. decodeField rewrites its
 * input two chars at a time over 16 rounds, calling a reflectively loaded four-int method for each
 * half-round. It reads the four key chars that initKeys sets from the companion's init block.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView

import java.lang.reflect.Method

/**
 * Used to store a name and a value
 */
class NamedValue(private val nameField: String, private val valueField: String) {

    /**
     * Returns nameField unchanged. It also moves accessCounter to (accessSeed + 87) % 128 and then
     * accessSeed to that value plus 97, modulo 128. With accessSeed at 1 they become 88 and 57.
     */
    val name: String
        get() {
            val next = (accessSeed + 87) % 128
            accessCounter = next
            val result = nameField
            accessSeed = (next + 97) % 128
            return result
        }

    val value: String
        get() {
            // accessCounter becomes (accessSeed + 99) % 128, for example 100 when accessSeed is 1.
            // The text handed back comes from valueField.
            val next = accessSeed + 99
            accessCounter = next % 128
            if (next % 2 != 0) {
                val result = valueField
                val unused = 32 / 0
                return result
            }
            return valueField
        }

    /**
     * Two NamedValue objects are equal when both nameField and valueField match by String
     * equality. The counter updates on the various paths do not change which boolean is returned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            accessSeed = (accessCounter + 71) % 128
            return true
        }
        if (other !is NamedValue) {
            accessCounter = (accessSeed + 81) % 128
            accessSeed = (accessCounter + 99) % 128
            return false
        }
        val k = other
        // Names are compared first, so a name mismatch returns false without looking at the
        // values.
        if (nameField != k.nameField) {
            accessCounter = (accessSeed + 19) % 128
            return false
        }
        if (valueField != k.valueField) {
            return false
        }
        return true
    }

    /**
     * The parity of accessCounter + 53 picks the formula, and the same sum is stored modulo 128 in
     * accessSeed. The odd branch gives nameField.hashCode() * 31 + valueField.hashCode(), so name
     * "a" (97) and value "b" (98) give 3105.
     */
    override fun hashCode(): Int {
        val next = accessCounter + 53
        accessSeed = next % 128
        return if (next % 2 == 0) (nameField.hashCode() - 102) shr valueField.hashCode()
        else nameField.hashCode() * 31 + valueField.hashCode()
    }

    /**
     * Builds decoded prefix, name, decoded separator, value and ')'. Each decodeField call returns
     * its string through a fresh one-element array, and intern() yields the pooled instance of
     * that string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val prefixLength = Drawable.resolveOpacity(0, 0) + 22
        val prefixOut = arrayOfNulls<Any>(1)
        decodeField("", prefixLength, prefixOut)
        val withName = builder.append((prefixOut[0] as String).intern()).append(nameField)
        val separatorLength = 10 - TextUtils.indexOf("", "", 0)
        val separatorOut = arrayOfNulls<Any>(1)
        decodeField("", separatorLength, separatorOut)
        val string = withName.append((separatorOut[0] as String).intern()).append(valueField).append(')').toString()
        accessSeed = (accessCounter + 49) % 128
        return string
    }

    companion object {

        /**
         * Key chars read by decodeField. keyF and keyG feed the half-round that rewrites the
         * second char of a pair, and keyI and keyH feed the one that rewrites the first.
         */
        private var keyI: Char = '\u0000'
        private var keyH: Char = '\u0000'
        private var keyF: Char = '\u0000'
        private var keyG: Char = '\u0000'
        /**
         * Shared by every instance. Each assignment reduces them modulo 128, so after the first
         * update they stay within 0..127.
         */
        private var accessCounter = 0
        private var accessSeed = 1
        private var initSeed = 1
        private var decodeSeed = 0
        private var decodeCounter = 1
        private var initCounter = 0

        /**
         * Runs when the companion is first initialized, so the key chars are in place before
         * decodeField can read them.
         */
        init {
            initKeys()
            initCounter = (initSeed + 59) % 128
        }

        internal fun initKeys() {
            keyI = '\u43f4'
            keyH = '\ub1a5'
            keyF = '\u1d41'
            keyG = '\u6891'
        }

        /**
         * Decodes s two chars at a time and stores the first length chars of the output in out[0].
         * Each step reads chars[position + 1], so s is expected to have an even length.
         */
        private fun decodeField(s: String, length: Int, out: Array<Any?>) {
            decodeCounter = (decodeSeed + 109) % 128
            val chars = s.toCharArray()
            val cursor = IndexHolder()
            val result = CharArray(chars.size)
            cursor.index = 0
            val pair = CharArray(2)
            // The loop ends only when cursor.index reaches chars.size. Nothing else in this method
            // changes cursor.index, so the reflective call made after each pair is what moves the
            // loop on.
            while (true) {
                val position = cursor.index
                if (position >= chars.size) {
                    break
                }
                pair[0] = chars[position]
                pair[1] = chars[position + 1]
                decodeCounter = (decodeSeed + 19) % 128
                // sum starts at 58224 and drops by 40503 after every round, so successive rounds
                // use 58224, 17721, -22782 and so on.
                var sum = 58224
                // Each pair of chars goes through 16 mixing rounds
                repeat(16) {
                    decodeSeed = (decodeCounter + 79) % 128
                    val second = pair[1]
                    val first = pair[0]
                    // mixed is (first + sum) xor ((first shl 4) + k). Here k is keyF's code xored
                    // with the long constant and narrowed to a char.
                    val mixed = (first.code + sum) xor
                            ((first.code shl 4) + (keyF.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val shifted = first.code ushr 5
                    val shiftKey = keyG
                    val intType = Int::class.java
                    val decodedSecond = try {
                        val args = arrayOf<Any?>(second.code, mixed, shifted, shiftKey.code)
                        // The four-int method is fetched by id. When the cache returns null,
                        // MethodLoader.load is called with four Int parameter types, and the
                        // result is invoked with a null receiver, as a static method.
                        var method = MethodLoader.cached(-1970263420)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                            val defaultSize = View.getDefaultSize(0, 0).toChar()
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = MethodLoader.load(
                                volumeSign, defaultSize,
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 48,
                                1834096579, false, "", arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Failures inside a reflectively invoked method arrive wrapped, so the
                        // cause is rethrown to expose the original exception. A throwable without
                        // a cause is rethrown unchanged.
                        throw e.cause ?: e
                    }
                    // The new second char feeds the next half-round straight away. The two halves
                    // must therefore keep this order, with the second char rewritten before the
                    // first.
                    pair[1] = decodedSecond
                    val firstAgain = pair[0]
                    val mixedSecond = (decodedSecond.code + sum) xor
                            ((decodedSecond.code shl 4) + (keyI.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val shiftedSecond = decodedSecond.code ushr 5
                    val secondShiftKey = keyH
                    val decodedFirst = try {
                        val args = arrayOf<Any?>(firstAgain.code, mixedSecond, shiftedSecond, secondShiftKey.code)
                        val method = MethodLoader.cached(-1970263420)
                            ?: MethodLoader.load(
                                Drawable.resolveOpacity(0, 0), TextUtils.indexOf("", "", 0).toChar(),
                                47 - Color.red(0), 1834096579, false, "",
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The rewritten first char is what the next round reads as first, paired with
                    // the second char from this round.
                    pair[0] = decodedFirst
                    sum -= 40_503
                }
                val index = cursor.index
                // The decoded pair is stored at the same two positions it was read from.
                result[index] = pair[0]
                result[index + 1] = pair[1]
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val method = MethodLoader.cached(703317926)
                        ?: MethodLoader.load(
                            android.os.Process.myPid() shr 22, Color.green(0).toChar(), 47 - Color.alpha(0),
                            -836109599, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeCounter = (decodeSeed + 61) % 128
            }
            // Takes the first length chars of result, so length must not exceed the input length.
            out[0] = String(result, 0, length)
        }
    }
}
