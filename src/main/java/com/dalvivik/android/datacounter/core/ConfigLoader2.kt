/*
 * Loads and saves an EventContext through an AppUsageUiState cache that holds bytes. load reads
 * the cached bytes, turns them back into a String with Java object deserialization, and then
 * builds the context in one of two ways. If the string contains a marker produced by decodeString,
 * it restores the context from ContextParser output; otherwise it uses EventContext.fromString.
 * save encodes the context to a string, serializes it to bytes and hands them to the cache. Every
 * call also updates the companion's ioCounter and ioToggle counters, which all instances share.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Method

/**
 * Wraps one cache instance; load and save are the only entry points, and the companion helpers do
 * the byte/string conversion and the string building.
 */
class ConfigLoader2(private val cache: AppUsageUiState) {
    private val helper = ConfigHelper()

    fun load(): EventContext {
        ioToggle = (ioCounter + 29) % 128
        try {
            // The cache value must be a ByteArray holding one serialized String; a wrong type or
            // class here throws, and the catch below turns that into a logged error and an empty
            // context.
            val allAsString = append(this.cache.getValue() as ByteArray)
            // The result of contains picks the format. A string carrying the marker goes through
            // ContextParser, and any other string goes to EventContext.fromString.
            if (contains(allAsString)) {
                val settings = EventContext()
                // restore fills the freshly created context from the parsed form, so the returned
                // object never shares state with a previous load.
                settings.restore(ContextParser.parse(allAsString))
                return settings
            }
            return EventContext.fromString(allAsString)
        } catch (ignored: Throwable) {
            ViewConfiguration.getJumpTapTimeout()
            View.MeasureSpec.getMode(0)
            SystemClock.elapsedRealtimeNanos()
            // The error is reported through the EventStore singleton; tag and message are each
            // built by decodeString into a one-slot array and interned before use.
            val store = EventStore.getInstance()
            val tagOffset = 187 - MotionEvent.axisFromString("")
            val tagRotation = 8 - (ViewConfiguration.getTapTimeout() shr 16)
            val tagLength = 19 - Color.red(0)
            val tagOut = arrayOfNulls<Any>(1)
            decodeString(tagOffset, tagRotation, "", true, tagLength, tagOut)
            val tag = (tagOut[0] as String).intern()
            val messageOffset = 146 - TextUtils.indexOf("", '0')
            val messageRotation = 2 - Color.argb(0, 0, 0, 0)
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val messageLength = 6 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
            val messageOut = arrayOfNulls<Any>(1)
            decodeString(messageOffset, messageRotation, "", true, messageLength, messageOut)
            store.logError(tag, ignored, (messageOut[0] as String).intern(), true)
            // Only ClassCastException and InvalidClassException clear the cache, because those
            // mean the stored bytes can never be read back as a String; other failures keep the
            // stored bytes.
            if (ignored is ClassCastException || ignored is InvalidClassException) {
                val step = ioCounter + 57
                ioToggle = step % 128
                if (step % 2 == 0) {
                    this.cache.reset()
                    throw NullPointerException()
                }
                this.cache.reset()
            }
            // The fallback is a default-constructed context, so callers get a usable object even
            // when nothing valid was stored.
            return EventContext()
        }
    }

    fun save(settings: EventContext): Boolean {
        ioCounter = (ioToggle + 7) % 128
        // The context is encoded to text, serialized by replacer, and passed to cache.matches,
        // whose Boolean result is what save returns.
        val saved = this.cache.matches(replacer(settings.encode()))
        val step = ioToggle + 97
        ioCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return saved
    }

    companion object {
        /**
         * Passed together with each shifted character to the reflectively resolved method in
         * decodeString; it is never reassigned here.
         */
        private var charKey: Int = -1812204458
        /**
         * ioCounter and ioToggle are kept in 0..127 by the modulo on every update and are written
         * by load, save and every helper.
         */
        private var ioCounter: Int = 0
        private var ioToggle: Int = 1
        /**
         * Same mod-128 counter pair, updated only inside decodeString.
         */
        private var decoderCounter: Int = 0
        private var decoderToggle: Int = 1

        // Decodes an obfuscated string (shift, rotate, optionally reverse) and stores it in out[0].
        private fun decodeString(
            offset: Int,
            rotation: Int,
            source: String?,
            reverse: Boolean,
            length: Int,
            out: Array<Any?>
        ) {
            // The class objects describe the parameter types used when a reflective method has to
            // be resolved by MethodCache.
            val intType = Int::class.java
            val objectType = Any::class.java
            val chars = source?.toCharArray()
            val state = DecoderState()
            var result = CharArray(length)
            state.index = 0
            // The loop only ends once state.index reaches length, and this method never changes
            // state.index itself; it is changed only by the reflective call that receives state.
            decoderCounter = (decoderToggle + 83) % 128
            while (true) {
                val index = state.index
                if (index >= length) {
                    // Rotates result left by rotation, using a copy as scratch. For example, with
                    // length 5, rotation 2 and "abcde", the first two characters go to the end and
                    // the rest move to the front, giving "cdeab"; rotation must lie between 0 and
                    // length.
                    if (rotation > 0) {
                        decoderCounter = (decoderToggle + 111) % 128
                        state.rotation = rotation
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        val tail = state.rotation
                        System.arraycopy(copy, 0, result, length - tail, tail)
                        val head = state.rotation
                        System.arraycopy(copy, head, result, 0, length - head)
                    }
                    // When reverse is set, the rotated text is written back to front into a new
                    // array, which then replaces result. For example, "cdeab" becomes "baedc" in
                    // the branch that reads from length - position - 1.
                    if (reverse) {
                        val reversed = CharArray(length)
                        state.index = 0
                        while (true) {
                            val position = state.index
                            if (position >= length) {
                                result = reversed
                                break
                            }
                            val step = decoderCounter + 107
                            decoderToggle = step % 128
                            if (step % 2 == 0) {
                                reversed[position] = result[length * position % 1]
                                try {
                                    val args = arrayOf<Any?>(state, state)
                                    var method = MethodCache.lookup(1733184693)
                                    if (method == null) {
                                        method = MethodCache.resolve(
                                            -1 - MotionEvent.axisFromString(""), Color.red(0).toChar(),
                                            View.combineMeasuredStates(0, 0) + 47, -2138279438, false, "",
                                            arrayOf<Class<*>>(objectType, objectType)
                                        )
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (t: Throwable) {
                                    // Reflection wraps exceptions thrown by the target in
                                    // InvocationTargetException; rethrowing the cause makes the
                                    // original exception reach the caller.
                                    throw t.cause ?: t
                                }
                            } else {
                                // This mirror read pairs index 0 with length - 1, index 1 with
                                // length - 2, and so on, which reverses the array.
                                reversed[position] = result[length - position - 1]
                                try {
                                    val args = arrayOf<Any?>(state, state)
                                    var method = MethodCache.lookup(1733184693)
                                    if (method == null) {
                                        val base = -16777216 - Color.rgb(0, 0, 0)
                                        val threadTime = SystemClock.currentThreadTimeMillis()
                                        method = MethodCache.resolve(
                                            base,
                                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                                            47 - Color.alpha(0), -2138279438, false, "",
                                            arrayOf<Class<*>>(objectType, objectType)
                                        )
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (t: Throwable) {
                                    throw t.cause ?: t
                                }
                            }
                        }
                    }
                    // The finished characters are handed back through out[0] because the function
                    // returns Unit; callers cast the slot to String and intern it.
                    val text = String(result)
                    decoderCounter = (decoderToggle + 71) % 128
                    out[0] = text
                    return
                }
                decoderCounter = (decoderToggle + 117) % 128
                // Each source character is first shifted by offset. The shifted code and charKey
                // are then passed to a method found by id in MethodCache, which is resolved and
                // stored on a miss, and its Char result replaces the shifted value.
                val current = chars!![index]
                state.current = current
                // The shift uses Int arithmetic before toChar, so a sum past 0xFFFF keeps only its
                // low 16 bits.
                val shifted = (offset + current.code).toChar()
                result[index] = shifted
                val key = charKey
                val decoded: Char
                try {
                    val args = arrayOf<Any?>(shifted.code, key)
                    var method = MethodCache.lookup(1868233843)
                    if (method == null) {
                        val metaState = KeyEvent.normalizeMetaState(0)
                        val mode = View.MeasureSpec.getMode(0).toChar()
                        val base = TextUtils.indexOf("", '0', 0) + 48
                        val types = arrayOf<Class<*>>(intType, intType)
                        method = MethodCache.resolve(metaState, mode, base, -2003254988, false, "", types)
                    }
                    decoded = (method as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                result[index] = decoded
                try {
                    // This second reflective call gets the decoder state twice and is the step
                    // that moves state.index forward for the loop test above.
                    val args = arrayOf<Any?>(state, state)
                    var method = MethodCache.lookup(1733184693)
                    if (method == null) {
                        method = MethodCache.resolve(
                            ViewConfiguration.getWindowTouchSlop() shr 8, Drawable.resolveOpacity(0, 0).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 47, -2138279438, false, "",
                            arrayOf<Class<*>>(objectType, objectType)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
        }

        /**
         * Serializes a String with ObjectOutputStream and returns the bytes, including the stream
         * header, so that append can read them back. Both streams are flushed first so that
         * toByteArray sees everything written.
         */
        private fun replacer(str: String): ByteArray {
            val out = ByteArrayOutputStream()
            val oos = ObjectOutputStream(out)
            oos.writeObject(str)
            oos.flush()
            out.flush()
            val bytes: ByteArray = out.toByteArray()
            ioCounter = (ioToggle + 99) % 128
            return bytes
        }

        /**
         * Inverse of replacer: it reads one object from the bytes and casts it to String. Bytes
         * that are not a serialized String throw ClassCastException, and a bad stream throws an
         * IOException subclass, both of which load catches.
         */
        private fun append(s: ByteArray): String {
            val ia = ByteArrayInputStream(s)
            val b: String = ObjectInputStream(ia).readObject() as String
            ioToggle = (ioCounter + 7) % 128
            return b
        }

        /**
         * Builds a marker string with decodeString and reports whether line contains it. The
         * parity of the counter step picks one of two argument sets, and only the second asks for
         * reversal.
         */
        private fun contains(line: String): Boolean {
            val step = ioToggle + 119
            ioCounter = step % 128
            val marker: String
            if (step % 2 != 0) {
                val offset = 16777394 shl Color.rgb(0, 0, 0)
                val rotation = 0 - ViewConfiguration.getMaximumFlingVelocity() % 14
                val length = 1 - KeyEvent.normalizeMetaState(0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, rotation, "", false, length, out)
                marker = (out[0] as String).intern()
            } else {
                val offset = Color.rgb(0, 0, 0) + 16777394
                val rotation = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1
                val length = KeyEvent.normalizeMetaState(0) + 1
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, rotation, "", true, length, out)
                marker = (out[0] as String).intern()
            }
            // String.contains is a plain substring test, so the marker may appear anywhere in the
            // loaded text.
            return line.contains(marker)
        }
    }
}
