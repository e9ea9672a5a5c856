/*
 * Holds a context together with a cache key, map repository and settings store as one value with
 * field-wise equality and hashing. Its toString builds a string from four text labels, each
 * produced at runtime by the companion's decode and followed by the matching field value, then
 * closes with ')'. Decode fills each label by transforming characters one at a time through two
 * methods looked up by integer id and cached in MethodRegistry. It then optionally rotates and
 * reverses the result, with a CipherState object carrying the loop index between the steps.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

class ContextBundle(
    val context: Context,
    val dataSource: CacheKey,
    val listener: MapRepository,
    val options: SettingsStore,

) {

    /**
     * Two bundles are equal only when all four fields compare equal, so equality depends on each
     * field type's own equals.
     */
    override 
fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ContextBundle)
            return false
        return context == other.context &&
                dataSource == other.dataSource &&
                listener == other.listener &&
                options == other.options
    }

    override 
/**
 * Combines the four field hashes in the same order as equals with the usual 31 multiplier, keeping
 * equal bundles at equal hash codes.
 */
fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + listener.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override 
/**
 * Each label goes into a one-slot array because decode reports its result through that array
 * instead of returning it. The arguments of each call are assembled from platform query results
 * and constants.
 */
fun toString(): kotlin.String {
        val builder = StringBuilder()
        val firstPart = arrayOfNulls<Any>(1)
        decode(
            197 - Color.red(0),
            TextUtils.getCapsMode("", 0, 0) + 11,
            "",
            true,
            16 - View.resolveSizeAndState(0, 0, 0),
            firstPart
        )
        // The decoded label is interned and appended just before the context.
        builder.append((firstPart[0] as kotlin.String).intern()).append(context)

        val length = PointF.length(0.0f, 0.0f)
        val secondOffset = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 189
        val secondRotation = 11 - (ViewConfiguration.getTouchSlop() shr 8)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val secondLength = 15 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
        val secondPart = arrayOfNulls<Any>(1)
        decode(secondOffset, secondRotation, "", false, secondLength, secondPart)
        builder.append((secondPart[0] as kotlin.String).intern()).append(dataSource)

        val thirdPart = arrayOfNulls<Any>(1)
        decode(
            183 - TextUtils.indexOf("", '0', 0),
            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2,
            "",
            false,
            TextUtils.getOffsetBefore("", 0) + 11,
            thirdPart
        )
        builder.append((thirdPart[0] as kotlin.String).intern()).append(listener)

        val fourthPart = arrayOfNulls<Any>(1)
        decode(
            Color.blue(0) + 192,
            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11,
            "",
            false,
            20 - (ViewConfiguration.getPressedStateDuration() shr 16),
            fourthPart
        )
        return builder.append((fourthPart[0] as kotlin.String).intern()).append(options).append(')').toString()
    }

    companion object {

        /**
         * Passed as the second int argument to the per-character mixing method.
         */
        private const val CHAR_KEY = -1812204446

        // Decodes an obfuscated string literal into out[0]: shifts each char, mixes it
        // through a reflectively resolved method, then optionally rotates and reverses.
        private fun decode(
            offset: Int,
            rotation: Int,
            encoded: kotlin.String?,
            reverse: Boolean,
            length: Int,
            out: Array<Any?>
        ) {
            // A null encoded value makes source null, so the first source!! access throws
            // NullPointerException whenever length is above zero. Otherwise encoded must hold at
            // least length characters.
            val source = encoded?.toCharArray()
            // CipherState is shared with the reflectively invoked step method, which reads and
            // updates its fields. The loop condition therefore depends on that call advancing
            // index.
            val state = CipherState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                state.current = source!![position]
                // First adds offset to the character code. The mixed value below then replaces
                // this intermediate value.
                result[position] = (offset + state.current.code).toChar()
                val mixed: Char
                try {
                    // Looks up a cached Method by id and resolves and caches it only on a miss, so
                    // the lookup cost is paid once.
                    var method = MethodRegistry.cached(1868233843)
                    if (method == null) {
                        val sizeAndState = View.resolveSizeAndState(0, 0, 0)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val sign = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1).toChar()
                        method = MethodRegistry.resolve(
                            sizeAndState,
                            sign,
                            KeyEvent.keyCodeFromString("") + 47,
                            -2003254988,
                            false,
                            "",
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    mixed = (method as Method).invoke(null, result[position].code, CHAR_KEY) as Char
                } catch (e: Throwable) {
                    // Reflection wraps errors thrown inside the invoked method, so the underlying
                    // cause is rethrown when present and callers see the original exception.
                    throw e.cause ?: e
                }
                result[position] = mixed
                try {
                    var method = MethodRegistry.cached(1733184693)
                    if (method == null) {
                        val sizeAndState = View.resolveSizeAndState(0, 0, 0)
                        val keyCode = KeyEvent.keyCodeFromString("").toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = MethodRegistry.resolve(
                            sizeAndState,
                            keyCode,
                            48 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            -2138279438,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    // Advances state.index
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation places. For example, with length 5 and shift 2, "abcde"
            // becomes "cdeab": copy[2..4] moves to the front and copy[0..1] to the end. A rotation
            // larger than length gives a negative copy length and arraycopy throws.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            if (reverse) {
                val reversed = CharArray(length)
                // Index is reset because the first loop left it at length, and the same state
                // object drives this second loop.
                state.index = 0
                while (state.index < length) {
                    val position = state.index
                    // Fills from the back, so position 0 takes result[length - 1], giving the
                    // reversed order.
                    reversed[position] = result[length - position - 1]
                    try {
                        var method = MethodRegistry.cached(1733184693)
                        if (method == null) {
                            method = MethodRegistry.resolve(
                                ViewConfiguration.getScrollBarSize() shr 8,
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 47,
                                -2138279438,
                                false,
                                "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            // The caller reads the finished string from out[0], so out needs at least one slot.
            out[0] = kotlin.String(result)
        }
    }
}
