package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class TimestampDecoder : BaseHandler() {
    override val valueType: Class<*>
        get() {
            stamp = (stampSeed + 123) % 128
            val next = stamp + 33
            stampSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return String::class.java
        }

    override fun getLabel(): String {
        stamp = (stampSeed + 121) % 128
        val shift: Int = 96 - Gravity.getAbsoluteGravity(0, 0)
        val leftCount: Int = 1 - (KeyEvent.getMaxKeyCode() shr 16)
        val rightCount: Int = 2 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        val array: Array<Any?> = arrayOfNulls<Any>(1)
        decryptString(shift, leftCount, "\uffe4\u001c", true, rightCount, array)
        // The decoded literal is interned so repeated calls share one String instance.
        val intern: String = (array[0] as String).intern()
        stamp = (stampSeed + 91) % 128
        return intern
    }

    override fun evaluate(packageData: MutableMap<Any?, Any?>,
                          hierarchy: MutableList<*>,
                          event: AccessibilityEventRecord2, cPath: String,
                          params: Array<Any?>): Boolean {
        stamp = (stampSeed + 13) % 128
        val retValue = refreshTimestamp(packageData, hierarchy, event, cPath, params as Array<String>)
        val next = stamp + 41
        stampSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return retValue
    }

    private fun refreshTimestamp(
        packageData: Map<*, *>,
        hierarchy: MutableList<*>,
        event: AccessibilityEventRecord2,
        cPath: String,
        params: Array<String>
    ): Boolean {
        // Exactly two params are expected: the source path to read and the destination path to
        // write; any other count reports failure and returns false.
        if (params.size != 2) {
            onEvaluationFailed()
            TextUtils.indexOf("", "")
            TextUtils.indexOf("", '0', 0)
            View.resolveSizeAndState(0, 0, 0)
            return false
        }
        var path = params[0]
        var putPath = params[1]
        val ts = NestedMapUtil.getNested(packageData as MutableMap<Any?, Any?>, cPath, path)
        // Only a Long counts as a stored timestamp. A missing entry or any other type is treated
        // the same as absent.
        val oldTs = if (ts is Long) {
            stamp = (stampSeed + 85) % 128
            ts
        } else {
            null
        }
        // Both parity branches end the same way: failure is reported and false returned, so
        // nothing is written to the destination path.
        if (oldTs == null) {
            val next = stampSeed + 123
            stamp = next % 128
            if (next % 2 != 0) {
                onEvaluationFailed()
                TypedValue.complexToFloat(1)
                TextUtils.indexOf("", '\'', 0)
                KeyEvent.getDeadChar(1, 0)
                View.resolveSizeAndState(1, 0, 0)
                CdmaCellLocation.convertQuartSecToDecDegrees(1)
                TextUtils.getOffsetAfter("", 0)
                return false
            }
            onEvaluationFailed()
            TypedValue.complexToFloat(0)
            TextUtils.indexOf("", '0', 0)
            KeyEvent.getDeadChar(0, 0)
            View.resolveSizeAndState(0, 0, 0)
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            TextUtils.getOffsetAfter("", 0)
            return false
        }
        // Writes the milliseconds elapsed since the stored time. For example, stored 1000 and
        // clock 4000 give 3000. The result is not clamped, so a stored time later than the clock
        // gives a negative value.
        NestedMapUtil.putNested(packageData as MutableMap<Any?, Any?>, cPath, putPath, System.currentTimeMillis() - oldTs)
        stampSeed = (stamp + 41) % 128
        return true
    }

    class ClockHolder private constructor() {
        constructor(marker: Byte) : this()

        companion object {
            @JvmField
            var elapsedMapCount: Int = 0
            @JvmField
            var cachedTimeMillis: Int = 0

            // Reads the elapsed CPU time only once every 7131393 calls and returns the cached value otherwise.
            @JvmStatic
            fun elapsedCpuTime(): Int {
                // The count starts at 0, so the first call always reads the real CPU time.
                val count = elapsedMapCount
                val remainder = count % 7131393
                elapsedMapCount = count + 1
                if (remainder != 0) {
                    return cachedTimeMillis
                }
                // The Long milliseconds value is truncated to Int when cached.
                cachedTimeMillis = Process.getElapsedCpuTime().toInt()
                return cachedTimeMillis
            }
        }
    }

    companion object {
        var seedKey: Int = 0

        // Rolling counters stepped on each call.
        private var stamp: Int = 0
        private var stampSeed: Int = 1
        private var initStampSeed: Int = 1
        private var decodeStamp: Int = 0
        private var decodeStampSeed: Int = 1
        private var initStamp: Int = 0

        /**
         * seedKey must be set before any literal is decoded, because every character mapping reads
         * it; initSeed runs first for that reason.
         */
        init {
            initSeed()
            SystemClock.elapsedRealtimeNanos()
            TextUtils.lastIndexOf("", '0', 0, 0)
            TextUtils.indexOf("", "")
            ClockHolder(0.toByte())
            initStamp = (initStampSeed + 33) % 128
        }

        /**
         * Decodes an encoded literal into ret[0] with helper methods loaded by reflection.
         */
        private fun decryptString(shift: Int, rotation: Int, encoded: String?, reverse: Boolean, length: Int,
                                  ret: Array<Any?>) {
            var next = (decodeStampSeed + 11) % 128
            decodeStamp = next
            val chars: CharArray?
            if (encoded != null) {
                next += 57
                decodeStampSeed = next % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = CipherState()
            var decoded = CharArray(length)
            state.index = 0
            // The loop body never increments state.index itself, so the loop only ends because the
            // reflected "r" call advances it. length must not exceed the encoded text, or
            // chars!![index] throws; null encoded text with a non-zero length throws as well, and
            // a length of zero yields an empty string.
            while (state.index < length) {
                val index = state.index
                decodeStampSeed = (decodeStamp + 9) % 128
                state.current = chars!![index]
                val shifted = (shift + state.current.code).toChar()
                decoded[index] = shifted
                val seed = seedKey
                val mapped: Char = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = seed
                    args[0] = shifted.code
                    var method = MethodLoader.cached(1868233843)
                    if (method == null) {
                        val first = -1 - MotionEvent.axisFromString("")
                        val second = Color.blue(0).toChar()
                        val third = 48 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                        method = MethodLoader.load(first, second, third, -2003254988, false, "p",
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflective calls wrap thrown exceptions in an InvocationTargetException;
                    // rethrowing the cause lets callers see the original exception.
                    throw e.cause ?: e
                }
                decoded[index] = mapped
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = MethodLoader.cached(1733184693)
                    if (method == null) {
                        method = MethodLoader.load(48 - AndroidCharacter.getMirror('0').code,
                                (Process.myTid() shr 22).toChar(),
                                Color.green(0) + 47, -2138279438, false, "r",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This rotates left by rotation, so decoded[i] becomes copy[(i + rotation) % length].
            // For example, "abcde" with rotation 2 becomes "cdeab". rotation must not exceed
            // length, or the array copies go out of bounds.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                val tail = state.rotation
                System.arraycopy(copy, 0, decoded, length - tail, tail)
                val head = state.rotation
                System.arraycopy(copy, head, decoded, 0, length - head)
            }
            // Reversal runs after rotation, so the two steps do not commute.
            if (reverse) {
                decodeStamp = (decodeStampSeed + 95) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    reversed[index] = decoded[length - index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = MethodLoader.cached(1733184693)
                        if (method == null) {
                            method = MethodLoader.load(TextUtils.indexOf("", '0', 0) + 1,
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                    View.resolveSizeAndState(0, 0, 0) + 47, -2138279438, false, "r",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decoded = reversed
            }
            ret[0] = String(decoded)
        }

        @JvmStatic
        fun initSeed() {
            seedKey = -1812204530
        }
    }
}
