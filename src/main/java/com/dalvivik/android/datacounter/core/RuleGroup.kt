/*
 * Groups an optional usage rule with optional name and tag lists. create is the only way to build
 * an instance, since the constructor is private; it resolves the spec's label to a DialogSlot,
 * derives the rule's usage and limit from the spec, and returns null when no part is present at
 * all. toString joins the parts with separator texts produced at run time by the companion's
 * two-pass decode routine.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

class RuleGroup private constructor(val rule: Rule?, val names: List<*>?, val tags: List<*>?) {

    /**
     * The rule and names parts are left out when null, but the tags list is appended in every
     * case.
     */
    override fun toString() =
        (if (rule != null) decode("", 4621 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern() + rule else "") +
            ' ' +
            (if (names != null) decode("", 9150 - TextUtils.lastIndexOf("", '0')).intern() + names else "") +
            decode("", (ViewConfiguration.getPressedStateDuration() shr 16) + 18433).intern() +
            tags +
            decode("", SystemClock.uptimeMillis().sign + 43852).intern()

    companion object Factory {
        private const val SEED = -3640527199797970306L

        fun create(spec: RuleSpec): RuleGroup? {
            val rule = spec.label?.let {
                // Only the first slot with a matching label is used; with no match, or no label,
                // rule stays null.
                DialogSlot
                    .all()
                    .find { it.label == spec.label }
                    ?.let { slot ->
                        Rule(
                            slot = slot,
                            currentUsage = spec.calculateUsed(),
                            currentLimit = spec.calculateLimit(),
                            useLeftover = spec.limit,
                            useDecrypt = spec.total
                        )
                    }
            }
            val ranges = spec.ranges
            val query = spec.tags
            // For example, a spec with an unknown label and no ranges or tags gives null rather
            // than an empty group.
            return if (rule == null && ranges == null && query == null) {
                null
            } else {
                RuleGroup(
                    rule = rule,
                    names = ranges,
                    tags = query
                )
            }
        }

        // Decodes an obfuscated string literal with the given key.
        private fun decode(encoded: String, key: Int): String {
            val input = encoded.toCharArray()
            val decoder = StreamDecoder()
            // The key must be set before the first pass, since the decoder carrying it is passed
            // into every transform call.
            decoder.key = key
            val values = LongArray(input.size)
            decoder.index = 0
            while (decoder.index < input.size) {
                val index = decoder.index
                try {
                    val transform = (MethodCache.get(949213559) ?: MethodCache.load(
                        Gravity.getAbsoluteGravity(0, 0),
                        (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                        47 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        -548281296,
                        false,
                        "",
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                    )) as Method
                    // First pass: each input char code goes through transform together with the
                    // decoder, and the result is XORed with a fixed mask derived from SEED.
                    values[index] = (transform.invoke(null, input[index].code, decoder, decoder) as Long) xor
                        (SEED xor 0xa37a213b68229eeauL.toLong())
                    val advance = (MethodCache.get(-1473415760) ?: MethodCache.load(
                        1 - Process.getElapsedCpuTime().sign,
                        (Color.rgb(0, 0, 0) + 16777216).toChar(),
                        47 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        1341081847,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )) as Method
                    // Both loops rely on this call to move decoder.index forward.
                    advance.invoke(null, decoder, decoder)
                } catch (t: Throwable) {
                    // The reflective wrapper is removed so the callee's own exception propagates.
                    throw t.cause ?: t
                }
            }
            val output = CharArray(input.size)
            // The index is reset because the first pass leaves it at the end of the input.
            decoder.index = 0
            while (decoder.index < input.size) {
                val index = decoder.index
                // Second pass: toInt then toChar keeps only the low 16 bits, so a value of 0x10041
                // becomes 'A'.
                output[index] = values[index].toInt().toChar()
                try {
                    val advance = (MethodCache.get(-1473415760) ?: MethodCache.load(
                        TextUtils.getOffsetBefore("", 0),
                        (-1 - TextUtils.indexOf("", '0')).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 48,
                        1341081847,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )) as Method
                    advance.invoke(null, decoder, decoder)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Output length always equals input length; unlike the other decode routine, no key
            // block is dropped.
            return String(output)
        }
    }
}
