package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * The third superclass argument is decoded once per construction, and intern() makes equal decoded
 * strings share one instance.
 */
class LookupKeyDecoder(mapRepository: MapRepository) : AbstractPayloadSource(
    mapRepository,
    App.instance.config().value(),
    run {
        /**
         * The key depends on a platform call's result, so the decoded text depends on it too.
         */
        val key = 16216 - MotionEvent.axisFromString("")
        val result = arrayOfNulls<Any>(1)
        /**
         * decodeString writes its result into result[0] instead of returning it; the cast below
         * throws if nothing was written.
         */
        decodeString("\ua866\u9737\ud6cd", key, result)
        (result[0] as String).intern()
    },
) {
    companion object {
        private var decodeKey = -6232651734117173535L
        private var phase = 0
        private var cursor = 1

        // Decodes [encoded] into output[0]; the per-character steps are methods loaded at runtime through MethodCache.
        private fun decodeString(encoded: String?, key: Int, output: Array<Any?>) {
            // With a null input, chars stays null and the !! below throws NullPointerException, so
            // output[0] is never set.
            val chars: CharArray? = if (encoded != null) {
                phase = (cursor + 37) % 128
                encoded.toCharArray()
            } else {
                null
            }
            val state = DecodeState()
            state.key = key
            // An empty string skips both loops and decodes to an empty string.
            val length = chars!!.size
            val original = LongArray(length)
            state.position = 0
            // Nothing here advances state.position, so this loop ends only if the invoked "m"
            // method advances it.
            while (state.position < chars.size) {
                val position = state.position
                val step = cursor + 43
                phase = step % 128
                // cursor is not changed inside the loop, so every character in one call takes the
                // same branch. For example, cursor 1 gives step 44, the even branch.
                if (step % 2 != 0) {
                    val value = try {
                        // The cached method for this id is used first. find only runs when the
                        // cache returns null.
                        val method = MethodCache.get(949213559) ?: MethodCache.find(
                            -1 - TextUtils.indexOf("", '0'),
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                            47 - (KeyEvent.getMaxKeyCode() shr 16),
                            -548281296,
                            false,
                            "k",
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, chars[position].code, state, state) as Long
                    } catch (error: Throwable) {
                        // Reflection wraps thrown exceptions, so the cause is rethrown to surface
                        // the original error.
                        throw error.cause ?: error
                    }
                    original[position] = value / (decodeKey + -6666979759334711574L)
                    try {
                        val method = MethodCache.get(-1473415760) ?: run {
                            val normalizeMetaState = KeyEvent.normalizeMetaState(0)
                            val threadChar = (android.os.Process.myTid() shr 22).toChar()
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            MethodCache.find(
                                normalizeMetaState,
                                threadChar,
                                48 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                1341081847,
                                false,
                                "m",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                } else {
                    val value = try {
                        val method = MethodCache.get(949213559) ?: run {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            MethodCache.find(
                                1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                48 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                -548281296,
                                false,
                                "k",
                                arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, chars[position].code, state, state) as Long
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    original[position] = value xor (decodeKey xor 0xA37A213B68229EEAuL.toLong())
                    try {
                        val method = MethodCache.get(-1473415760) ?: run {
                            val fadingEdgeShift = ViewConfiguration.getFadingEdgeLength() shr 16
                            val complexToFloat = TypedValue.complexToFloat(0)
                            MethodCache.find(
                                fadingEdgeShift,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                Color.rgb(0, 0, 0) + 16777263,
                                1341081847,
                                false,
                                "m",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
            }
            // toInt().toChar() keeps only the low 16 bits of each value. For example, 65601
            // (0x10041) becomes 'A'.
            val decodedChars = CharArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val position = state.position
                decodedChars[position] = original[position].toInt().toChar()
                try {
                    val method = MethodCache.get(-1473415760) ?: MethodCache.find(
                        -1 - TextUtils.lastIndexOf("", '0', 0),
                        KeyEvent.normalizeMetaState(0).toChar(),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 47,
                        1341081847,
                        false,
                        "m",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            val decoded = String(decodedChars)
            // Updated only after a full decode. Starting from cursor 1, phase 44 makes cursor 93
            // for the next call.
            cursor = (phase + 49) % 128
            // Written last, so an exception leaves output[0] untouched.
            output[0] = decoded
        }
    }
}
