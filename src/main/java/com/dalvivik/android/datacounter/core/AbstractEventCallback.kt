/*
 * Sends each result event to a URL made from the file store's endpoint host plus a string returned
 * by MethodDispatcher, and logs the upload. If sending fails, it logs the exception instead of
 * rethrowing it. The private dispatch step resolves the configured properties for the event,
 * encodes them as UTF-8 and builds a request. It then lets an optional interceptor swap that
 * request, and registers, enqueues and starts it. Log tags and messages are built at run time by
 * two companion helpers that write into a one-element array, so each call site reads out[0] right
 * after the helper returns. The companion counters are shared by every instance, and each instance
 * method reads and rewrites them.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * The [AbstractEventCallback] class implements behaviour common for all event callbacks.
 */
public abstract class AbstractEventCallback(
    private val config: ConfigProvider,
    private val bundle: ContextBundle
) : EventCallback {

    /**
     * Optional hook that dispatch consults before registering a request; null means the request
     * built from the config goes out unchanged. It is written only by setInterceptor.
     */
    private var interceptor: Interceptor? = null

    /**
     * Created once per instance from the bundle's context and data source; onResult reads its
     * endpoint on every call to build the target URL.
     */
    private val store: FileStore = FileStore.FACTORY.create(bundle.context, bundle.dataSource)

    private val responseHandler: ResponseHandler = DefaultResponseHandler()

    /**
     * The URL is the endpoint host followed by whatever the dispatcher returns for that endpoint.
     * Any Exception thrown inside dispatch is caught here and logged twice: first as an upload
     * event carrying the config name, then as an error holding the exception. The method then
     * returns without passing the failure to the caller.
     */
    final override fun onResult(event: JsonMap) {
        val current = store
        val builder = StringBuilder().append(current.endpoint.host())
        val args = arrayOf<Any?>(current.endpoint)
        // Three seeds are drawn before the call and a fourth inline, so Entropy.next() is consumed
        // four times per result; the dispatcher receives them together with the endpoint wrapped
        // in args.
        val firstSeed = Entropy.next()
        val secondSeed = Entropy.next()
        val thirdSeed = Entropy.next()
        val url = builder.append(
            MethodDispatcher.dispatch(-114877124, firstSeed, 114877126, args, Entropy.next(), secondSeed, thirdSeed) as String
        ).toString()

        try {
            dispatch(url, event)
        } catch (e: Exception) {
            val type = EventType.UPLOAD
            // Offset, shift and length for each log string are computed from framework calls
            // rather than written as literals, and are handed straight to decodeShifted or
            // decodeBlock, whose result is read back from the one-element array.
            val tagOffset = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 129
            val tagShift = 50 - AndroidCharacter.getMirror('0').code
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val tagLength = 7 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
            val tagOut = arrayOfNulls<Any>(1)
            decodeShifted(tagOffset, tagShift, "", false, tagLength, tagOut)
            val tag = (tagOut[0] as String).intern()
            val threadTime = SystemClock.currentThreadTimeMillis()
            val messageOffset = 130 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
            val cpuTime = Process.getElapsedCpuTime()
            val messageShift = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 37
            val messageLength = 44 - KeyEvent.getDeadChar(0, 0)
            val messageOut = arrayOfNulls<Any>(1)
            decodeShifted(
                messageOffset, messageShift,
                "",
                false, messageLength, messageOut
            )
            // The boolean flag is passed as true and no duration is given, unlike the success log
            // in dispatch, which passes a measured duration.
            EventSender.log(type, tag, (messageOut[0] as String).intern(), configName(), null, true)
            val eventStore = EventStore.getInstance()
            val errorTagLength = 32 - (ViewConfiguration.getTouchSlop() shr 8)
            val errorTagOut = arrayOfNulls<Any>(1)
            decodeBlock(
                "",
                errorTagLength, errorTagOut
            )
            val errorTag = (errorTagOut[0] as String).intern()
            val errorOffset = 81 - (ViewConfiguration.getTapTimeout() shr 16)
            val errorShift = 3 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val uptime = SystemClock.uptimeMillis()
            val errorLength = 7 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
            val errorOut = arrayOfNulls<Any>(1)
            decodeShifted(errorOffset, errorShift, "", true, errorLength, errorOut)
            // EventStore receives the caught exception itself, so the error log keeps the original
            // cause rather than only a message.
            EventStore.logError(eventStore, errorTag, e, (errorOut[0] as String).intern())
            TextUtils.getOffsetAfter("", 0)
            PointF.length(0.0f, 0.0f)
            View.getDefaultSize(0, 0)
            event.toJsonObject()
            return
        }
        // Reached only when dispatch completed without throwing, because the catch block returns
        // early.
        flowCounter = (flowToggle + 17) % 128
    }

    final override fun onFailure(events: JsonMapList) {
        val step = flowToggle + 75
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val next = flowCounter + 91
        flowToggle = next % 128
        if (next % 2 == 0) {
            24 / 0
        }
    }

    final override fun onReset() {
        val step = flowCounter + 23
        flowToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Carries out the upload for one event. key is the full URL built in onResult. The order
     * matters: the request is registered only after the interceptor has had its chance to replace
     * it, and the same object is then enqueued and started. Any exception from config resolution,
     * request creation, enqueue or start propagates to onResult, which logs it.
     */
    private fun dispatch(key: String, event: JsonMap) {
        val name = configName()
        val eventStore = EventStore.getInstance()
        val tagOffset = 123 - Gravity.getAbsoluteGravity(0, 0)
        val tagShift = 5 - (ViewConfiguration.getWindowTouchSlop() shr 8)
        val tagLength = 20 - TextUtils.getCapsMode("", 0, 0)
        val tagOut = arrayOfNulls<Any>(1)
        decodeShifted(tagOffset, tagShift, "", true, tagLength, tagOut)
        val tag = (tagOut[0] as String).intern()
        val builder = StringBuilder()
        val prefixLength = 9 - Gravity.getAbsoluteGravity(0, 0)
        val prefixOut = arrayOfNulls<Any>(1)
        decodeBlock("", prefixLength, prefixOut)
        eventStore.log(tag, builder.append((prefixOut[0] as String).intern()).append(name).toString())

        // The event is wrapped as a single-element list together with the bundle's listener and
        // the config name. config.resolve turns that context into the properties string that
        // becomes the request body.
        val context = EventContext(bundle.listener, name, listOf(event))
        val configured = config.resolve(context).properties
        // Encoding is fixed to UTF-8, so a non-ASCII character such as 'é' takes two bytes of the
        // body while ASCII characters take one.
        val bytes = configured.toByteArray(Charsets.UTF_8)
        var request = StringTable.Decoder.create(key, bytes, config.properties)

        // if the interceptor supplies a replacement request, give it precedence
        val current = currentInterceptor()
        // Both branches call onRequest exactly once. A non-null return must be an UploadRequest,
        // or the cast throws ClassCastException. A null return keeps the request created above.
        if (current != null) {
            val step = flowCounter + 65
            flowToggle = step % 128
            if (step % 2 == 0) {
                val replacement = current.onRequest(request)
                94 / 0
                if (replacement == null) {
                    flowToggle = (flowCounter + 57) % 128
                } else {
                    request = replacement as UploadRequest
                }
            } else {
                val replacement = current.onRequest(request)
                if (replacement == null) {
                    flowToggle = (flowCounter + 57) % 128
                } else {
                    request = replacement as UploadRequest
                }
            }
        } else {
            flowToggle = (flowCounter + 57) % 128
        }
        // Registration uses the possibly replaced request, so an interceptor's substitute is the
        // object that gets tracked, enqueued and started.
        StringTable.Decoder.register(request)

        // The start value is taken after the request is built and registered, and the duration
        // handed to the log below is derived from it, so request creation is not part of that
        // measurement.
        val start = EventSender.startTimer(name)
        val type = EventType.UPLOAD
        val logTagOffset = AndroidCharacter.getMirror('0').code + 81
        val complexToFloat = TypedValue.complexToFloat(0)
        val logTagShift = 2 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val logTagLength = TextUtils.getOffsetBefore("", 0) + 7
        val logTagOut = arrayOfNulls<Any>(1)
        decodeShifted(logTagOffset, logTagShift, "", false, logTagLength, logTagOut)
        val logTag = (logTagOut[0] as String).intern()
        val messageOffset = AndroidCharacter.getMirror('0').code + 81
        val messageShift = (ViewConfiguration.getWindowTouchSlop() shr 8) + 26
        val messageLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 27
        val messageOut = arrayOfNulls<Any>(1)
        decodeShifted(
            messageOffset, messageShift,
            "",
            false, messageLength, messageOut
        )
        EventSender.log(
            type, logTag, (messageOut[0] as String).intern(), name, null,
            duration = EventSender.elapsed(1, start)
        )

        // currentInterceptor() is read again rather than reusing the earlier value, so the rule
        // carries whatever interceptor is stored at this moment. The request is enqueued with the
        // bundle context before start() is invoked on it.
        request.enqueue(bundle.context, DynamicRule(name, null, currentInterceptor(), 1))
        Drawable.resolveOpacity(0, 0)
        ViewConfiguration.getPressedStateDuration()
        PointF.length(0.0f, 0.0f)
        ViewConfiguration.getScrollDefaultDelay()
        request.start()
        CdmaCellLocation.convertQuartSecToDecDegrees(0)
    }

    /**
     * Reads the interceptor field before advancing flowCounter and returns that value unchanged,
     * which may be null.
     */
    private fun currentInterceptor(): Interceptor? {
        val toggle = flowToggle
        val current = interceptor
        val step = toggle + 27
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return current
    }

    /**
     * Returns config.name. dispatch uses this one value for the log message, the timer, the
     * EventContext and the DynamicRule, so all of them carry the same name.
     */
    private fun configName(): String {
        flowCounter = (flowToggle + 65) % 128
        val name = config.name
        val step = flowToggle + 123
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return name
    }

    /**
     * Replaces the interceptor used by later dispatch calls, or clears it when given null. The
     * field is written before the counter checks run.
     */
    protected fun setInterceptor(interceptor: Interceptor?) {
        val step = flowToggle + 93
        var counter = step % 128
        flowCounter = counter
        val parity = step % 2
        this.interceptor = interceptor
        if (parity != 0) {
            throw NullPointerException()
        }
        counter += 55
        flowToggle = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
    }

    private companion object {
        /**
         * Passed as the second int argument to the reflectively resolved per-character method in
         * decodeShifted.
         */
        private val shiftKey = -1812204521
        /**
         * Masks and keys for the two half-rounds of decodeBlock. Each mask is XORed with a fixed
         * long and truncated to a char before being added into the mix. Each key is passed to the
         * round method as its char code.
         */
        private val secondRoundMask = '\u5280'
        private val secondRoundKey = '\u956a'
        private val firstRoundMask = '\u1c4a'
        private val firstRoundKey = '\u1f85'

        // Opaque counters driving the obfuscated control flow.
        private var flowCounter = 0
        private var flowToggle = 1
        /**
         * A second pair of counters, advanced only inside decodeShifted and decodeBlock and kept
         * separate from the flow counters used by the instance methods.
         */
        private var cipherCounter = 0
        private var cipherToggle = 1

        /** Decodes an obfuscated string literal and stores the result in out[0]. */
        private fun decodeShifted(offset: Int, shift: Int, encoded: String?, reverse: Boolean, length: Int, out: Array<Any?>) {
            // source is null when encoded is null, and the !! below then throws
            // NullPointerException on the first character. With length 0 the loop never runs and
            // the result is an empty string.
            val source = encoded?.toCharArray()
            val state = ShiftState()
            var result = CharArray(length)
            state.index = 0
            // Each character is first offset by adding offset to its code, truncated to 16 bits by
            // toChar; for example offset 10 turns 'A' (65) into 'K' (75). It is then replaced by
            // the reflective method applied to that shifted code and shiftKey. Nothing in this
            // loop changes state.index except the second reflective call on state.
            while (state.index < length) {
                cipherToggle = (cipherCounter + 31) % 128
                val position = state.index
                state.current = source!![position]
                val shifted = (offset + state.current.code).toChar()
                result[position] = shifted
                val key = shiftKey
                val decoded: Char
                try {
                    // The Method is looked up in ReflectionCache by an id and resolved only when
                    // the cache returns null, so later calls reuse the cached lookup.
                    var method = ReflectionCache.cached(1868233843)
                    if (method == null) {
                        val gravity = Gravity.getAbsoluteGravity(0, 0)
                        val marker = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                        val size = TextUtils.getOffsetBefore("", 0) + 47
                        val intType = Int::class.javaPrimitiveType
                        val types = arrayOf<Class<*>?>(intType, intType)
                        method = ReflectionCache.resolve(gravity, marker, size, -2003254988, false, "", types)
                    }
                    decoded = (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the cause is rethrown
                    // to surface the method's own exception; e itself is thrown when there is no
                    // cause.
                    throw e.cause ?: e
                }
                result[position] = decoded
                try {
                    var method = ReflectionCache.cached(1733184693)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            View.resolveSize(0, 0), (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            (Process.myTid() shr 22) + 47, -2138279438, false, "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift. For length 5 and shift 2, 'abcde' becomes 'cdeab': the first
            // two chars move to the end and the rest move to the front. shift must not exceed
            // length, or the arraycopy lengths go negative and throw.
            if (shift > 0) {
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reversal runs after the rotation, so 'cdeab' would come out as 'baedc'. Here too,
            // state.index is moved only by the reflective call.
            if (reverse) {
                cipherToggle = (cipherCounter + 111) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val position = state.index
                    reversed[position] = result[length - position - 1]
                    try {
                        var method = ReflectionCache.cached(1733184693)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                TextUtils.lastIndexOf("", '0', 0, 0) + 1, View.resolveSize(0, 0).toChar(),
                                47 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), -2138279438,
                                false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            out[0] = String(result)
        }

        /** Decodes an obfuscated string literal block-wise and stores the first [length] chars in out[0]. */
        private fun decodeBlock(encoded: String?, length: Int, out: Array<Any?>) {
            cipherToggle = (cipherCounter + 115) % 128
            val source = encoded?.toCharArray()
            val state = PairState()
            // result is sized to the whole source and filled two chars at a time at state.index,
            // so the source length is expected to be even.
            val result = CharArray(source!!.size)
            state.index = 0
            val block = CharArray(2)
            val intType = Int::class.javaPrimitiveType
            while (state.index < source.size) {
                val position = state.index
                val step = cipherToggle + 67
                cipherCounter = step % 128
                var sum = 58224
                if (step % 2 != 0) {
                    block[1] = source[position]
                    block[0] = source[position]
                } else {
                    block[0] = source[position]
                    block[1] = source[position + 1]
                }
                // Each pair goes through 16 rounds, and each round has two half-rounds. In each
                // half-round one char is mixed with the running sum, its own value shifted left by
                // 4 and a masked constant. It is then passed with the other char, its value
                // shifted right by 5 and a key to a reflectively resolved method. The sum starts
                // at 58224 and drops by 40503 per round.
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    val left = block[0]
                    val mixed = (left.code + sum) xor
                        ((left.code shl 4) + (firstRoundMask.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val carry = left.code ushr 5
                    val key = firstRoundKey
                    val first: Char
                    try {
                        var method = ReflectionCache.cached(-1970263420)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                Color.blue(0), (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                47 - (ViewConfiguration.getJumpTapTimeout() shr 16), 1834096579, false, "",
                                arrayOf<Class<*>?>(intType, intType, intType, intType)
                            )
                        }
                        first = (method as Method).invoke(null, right.code, mixed, carry, key.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[1] = first
                    val secondLeft = block[0]
                    val secondMixed = (first.code + sum) xor
                        ((first.code shl 4) + (secondRoundMask.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val secondCarry = first.code ushr 5
                    val secondKey = secondRoundKey
                    val second: Char
                    try {
                        var method = ReflectionCache.cached(-1970263420)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = ReflectionCache.resolve(
                                if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1,
                                View.MeasureSpec.getSize(0).toChar(), 47 - Color.argb(0, 0, 0, 0), 1834096579,
                                false, "", arrayOf<Class<*>?>(intType, intType, intType, intType)
                            )
                        }
                        second = (method as Method).invoke(null, secondLeft.code, secondMixed, secondCarry, secondKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = second
                    sum -= 40503
                    round++
                    cipherToggle = (cipherCounter + 1) % 128
                }
                // The decoded pair is stored back at the positions it was read from; state.index
                // advances only through the reflective call below.
                val target = state.index
                result[target] = block[0]
                result[target + 1] = block[1]
                try {
                    var method = ReflectionCache.cached(703317926)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            TextUtils.indexOf("", "", 0),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                            47 - (ViewConfiguration.getPressedStateDuration() shr 16), -836109599, false, "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cipherToggle = (cipherCounter + 39) % 128
            }
            // length must not exceed the source size, or String(result, 0, length) throws
            // IndexOutOfBoundsException. A shorter length drops the trailing decoded chars.
            out[0] = String(result, 0, length)
        }
    }
}
