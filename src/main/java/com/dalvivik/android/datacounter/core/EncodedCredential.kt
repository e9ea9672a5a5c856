/*
 * Holds a nullable string and a boolean flag, and exposes them through getters and through
 * value-based equals, hashCode and toString. Most members also update two companion-level
 * counters, nextSlot and lastSlot, with arithmetic modulo 128, so every instance shares and
 * changes the same values. toString builds its text around two fragments made by decodeString.
 * decodeString sends each character through methods that MethodResolver looks up by numeric id and
 * that are invoked reflectively on a shared CipherState.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import java.lang.reflect.Method

class EncodedCredential(
    private val value: String?,
    private val enabled: Boolean
) {

    fun isEnabled(): Boolean {
        // With lastSlot at its initial 1, i is 114, so nextSlot becomes 114 and the even branch
        // returns enabled at the final line.
        val i = lastSlot + 113
        nextSlot = i % 128
        if (i % 2 != 0) {
            val result = enabled
            val unused = 59 / 0
            return result
        }
        return enabled
    }

    fun getValue(): String? {
        // With lastSlot at 1, i is 80, so nextSlot becomes 80 and the method returns value from
        // the even path.
        val i = lastSlot + 79
        nextSlot = i % 128
        if (i % 2 != 0) {
            val result = value
            val unused = 55 / 0
            return result
        }
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            lastSlot = (nextSlot + 105) % 128
            return true
        }
        if (other !is EncodedCredential) {
            nextSlot = (lastSlot + 3) % 128
            return false
        }
        // Kotlin == on the nullable strings calls equals, and two null values count as equal.
        if (value == other.value) {
            return if (enabled == other.enabled) {
                nextSlot = (lastSlot + 51) % 128
                true
            } else {
                false
            }
        } else {
            lastSlot = (nextSlot + 63) % 128
            return false
        }
    }

    /**
     * The result is 31 times the value's hash plus 1 when enabled, so equal objects get equal
     * hashes. For example, a null value with enabled true gives 0 * 31 + 1 = 1.
     */
    override fun hashCode(): Int {
        val slot = lastSlot
        val i = slot + 23
        nextSlot = i % 128
        var valueHash = 0
        // Starting from lastSlot 1, i is 24, which is even, so the else-if branch computes
        // valueHash.
        if (i % 2 != 0) {
            val current = value
            val unused = 84 / 0
            if (current != null) {
                valueHash = value.hashCode()
            } else {
                nextSlot = (slot + 103) % 128
            }
        } else if (value != null) {
            valueHash = value.hashCode()
        } else {
            nextSlot = (slot + 103) % 128
        }
        var enabledHash = if (enabled) 1 else 0
        if (enabledHash != 0) {
            nextSlot = (lastSlot + 109) % 128
            enabledHash = 1
        }
        return valueHash * 31 + enabledHash
    }

    override fun toString(): String {
        val sb = StringBuilder()
        val prefixOut = arrayOfNulls<Any>(1)
        // Each key is a constant adjusted by a platform call, and decodeString writes its output
        // into the one-element array.
        decodeString("", (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 8963, prefixOut)
        // The cast needs decodeString to have filled out[0], and intern returns the canonical
        // pooled instance of that string.
        val sb2 = sb.append((prefixOut[0] as String).intern()).append(value)
        val separatorOut = arrayOfNulls<Any>(1)
        decodeString("", 13997 - TextUtils.getCapsMode("", 0, 0), separatorOut)
        val sb3 = sb2.append((separatorOut[0] as String).intern()).append(enabled).append(')').toString()
        // With lastSlot 1, i is 118, which is even, so the built string is returned.
        val i = lastSlot + 117
        nextSlot = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return sb3
    }

    private companion object {
        private var xorSeed: Long = -4273996886877827909L
        /**
         * These counters are only ever set to a sum taken modulo 128, so they stay within 0 to
         * 127.
         */
        private var nextSlot: Int = 0
        private var lastSlot: Int = 1
        private var decodeSlot: Int = 0
        private var decodeNextSlot: Int = 1

        // Decodes [s] with [key] through reflectively resolved helpers and stores the result in out[0].
        private fun decodeString(s: String, key: Int, out: Array<Any?>) {
            // The text is decoded in two passes over the characters, and state.index is the shared
            // cursor. Neither loop increments it directly, so each loop ends only when the
            // reflectively invoked helper advances state.index.
            val chars = s.toCharArray()
            val state = CipherState()
            state.key = key
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                decodeSlot = (decodeNextSlot + 113) % 128
                val c = chars[index]
                val longValue: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = c.code
                    // The method is taken from the cache by id and is resolved only on a miss,
                    // with parameter types int, Object and Object.
                    var method = MethodResolver.getCached(949213559)
                    if (method == null) {
                        method = MethodResolver.resolve(
                            TextUtils.indexOf("", '0') + 1,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(), Color.green(0) + 47,
                            -548281296, false, "",
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                        )
                    }
                    // A null receiver means a static method is called, and its boxed result is
                    // cast to Long.
                    longValue = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Reflection wraps the helper's own exceptions, so the cause is rethrown when
                    // present.
                    throw e.cause ?: e
                }
                // -0x5c85dec497dd6116L is 0xa37a213b68229eea as a signed long
                decoded[index] = longValue xor (xorSeed xor -0x5c85dec497dd6116L)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // This helper takes the state twice and is the one the loop relies on to move
                    // the cursor.
                    var method = MethodResolver.getCached(-1473415760)
                    if (method == null) {
                        method = MethodResolver.resolve(
                            Color.green(0), Color.argb(0, 0, 0, 0).toChar(), 47 - TextUtils.indexOf("", ""),
                            1341081847, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeNextSlot = (decodeSlot + 49) % 128
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                // toInt followed by toChar keeps only the low 16 bits. For example, 0x10041
                // becomes the char 0x0041.
                result[index] = decoded[index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // This uses the same id as the advancing helper in the first pass, so a cached
                    // Method is reused.
                    var method = MethodResolver.getCached(-1473415760)
                    if (method == null) {
                        method = MethodResolver.resolve(
                            ViewConfiguration.getTouchSlop() shr 8, TextUtils.getOffsetBefore("", 0).toChar(),
                            47 - Color.red(0), 1341081847, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes back through out[0] because the function returns Unit.
            out[0] = String(result)
        }
    }
}
