/*
 * Wires a configuration holder to an expiry-driven refresh of a summary data source. ConfigHolder
 * hands its base class the current App.Holder.index entry and an ExpiryUpdater, which is a
 * one-argument callback taking a string. When the updater runs, it reads a stored expiry through
 * EventStore and returns early while that expiry lies in the future. Otherwise it stores a new
 * expiry, writes the string into ConfigProvider settings and refreshes the data source, reporting
 * any exception instead. Both nested companions rebuild strings with block-decoding routines whose
 * round functions are looked up through MethodCache and then called reflectively.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

/**
 * Passes the same ContextBundle to both the base class and the ExpiryUpdater, and the updater gets
 * the same SummaryDataSource that getStore exposes, so the callback refreshes the very store this
 * holder returns.
 */
class ConfigHolder(config: ContextBundle, private val store: SummaryDataSource) :
        AbstractCallbackHolder(config, App.Holder.index.current(), ExpiryUpdater(config, store)) {

    /**
     * Returns the constructor's SummaryDataSource typed as Refreshable; no copy or wrapper is
     * made.
     */
    override fun getStore(): Refreshable {
        return store
    }

    /**
     * The third superclass argument comes from decodeName(), which runs again on every
     * construction because it is evaluated as a constructor argument.
     */
    class TextResolver(serviceContext: ServiceContext) :
            AbstractPayloadSource(serviceContext, App.Holder.index.current().name(), decodeName()) {
        companion object {
            /**
             * Serves as the source of round keys in decode; each block reads indices 0 through 17,
             * so the mapped key array needs at least 18 entries.
             */
            private val keys: IntArray? = intArrayOf()

            /**
             * Builds the result through the out array, then interns it so equal decoded names
             * share one String instance.
             */
            private fun decodeName(): String {
                val data = intArrayOf()
                val length = TextUtils.indexOf("", '0') + 18
                val out = arrayOfNulls<Any>(1)
                decode(data, length, out)
                return (out[0] as String).intern()
            }

            // Decodes packed character data in blocks of two ints, using reflectively loaded round functions.
            private fun decode(data: IntArray, length: Int, out: Array<Any?>) {
                // BlockState carries the block position and the two 32-bit halves between this
                // loop and the reflective round and advance calls, which receive the same object.
                val state = BlockState()
                val block = CharArray(4)
                val chars = CharArray(data.size * 2)
                val intClass: Class<*> = Integer.TYPE

                // This first pass maps every key through the cached method 1752985949, but only
                // its size is used afterwards, as length0; a null keys array makes the !! below
                // throw.
                var transformed = keys
                if (transformed != null) {
                    val mapped = IntArray(transformed.size)
                    for (index in transformed.indices) {
                        val value = transformed[index]
                        val result = try {
                            // MethodCache.cached returns null when nothing is stored for the id,
                            // and only then is MethodCache.load called with values taken from
                            // platform calls.
                            var method: Any? = MethodCache.cached(1752985949)
                            if (method == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                method = MethodCache.load(-1 - packedPosition.compareTo(0L),
                                        TextUtils.getTrimmedLength("").toChar(),
                                        threadTime.compareTo(-1L) + 46, -1883354086, false, "",
                                        arrayOf<Class<*>>(intClass))
                            }
                            (method as Method).invoke(null, value) as Int
                        } catch (t: Throwable) {
                            // Rethrows the cause when there is one, so an exception thrown inside
                            // the invoked method reaches the caller without its reflection
                            // wrapper.
                            throw t.cause ?: t
                        }
                        mapped[index] = result
                    }
                    transformed = mapped
                }
                val length0 = transformed!!.size
                val roundKeys = IntArray(length0)

                // Maps the keys a second time through the same method; these mapped values are the
                // ones copied into roundKeys.
                var source = keys
                if (source != null) {
                    val mapped = IntArray(source.size)
                    var index = 0
                    while (index < source.size) {
                        val value = source[index]
                        val result = try {
                            var method: Any? = MethodCache.cached(1752985949)
                            if (method == null) {
                                val priority = (Process.getThreadPriority(0) + 20) shr 6
                                val elapsed = SystemClock.elapsedRealtimeNanos()
                                method = MethodCache.load(priority,
                                        (1 - elapsed.compareTo(0L)).toChar(),
                                        46 - TextUtils.lastIndexOf("", '0', 0, 0), -1883354086, false, "",
                                        arrayOf<Class<*>>(intClass))
                            }
                            (method as Method).invoke(null, value) as Int
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        mapped[index] = result
                        index++
                    }
                    source = mapped
                }
                System.arraycopy(source, 0, roundKeys, 0, length0)

                state.position = 0
                // Each pass reads data[position] and data[position + 1], so data must have an even
                // length or the last block reads past the end.
                while (state.position < data.size) {
                    var position = state.position
                    val first = data[position]
                    val c1 = (first shr 16).toChar()
                    block[0] = c1
                    val c2 = first.toChar()
                    block[1] = c2
                    val c3 = (data[position + 1] shr 16).toChar()
                    block[2] = c3
                    position++
                    val c4 = data[position].toChar()
                    block[3] = c4
                    // Rebuilds each 32-bit half from two 16-bit chars. For example, c1 = 0x0001
                    // and c2 = 0x0002 give left = 0x00010002.
                    state.left = (c1.code shl 16) + c2.code
                    state.right = (c3.code shl 16) + c4.code
                    // swapKeys is called once before the rounds and once after the block, so the
                    // key array is transformed around each block in the same way.
                    BlockState.swapKeys(roundKeys)
                    // Each round XORs the left half with roundKeys[round], passes mix(left) to the
                    // reflective function, and then moves right into left and the function's
                    // result into right.
                    for (round in 0 until 16) {
                        state.left = state.left xor roundKeys[round]
                        val mixed = BlockState.mix(state.left)
                        val result = try {
                            var method: Any? = MethodCache.cached(2029403820)
                            if (method == null) {
                                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val maxVolume = AudioTrack.getMaxVolume()
                                method = MethodCache.load(1 - keyTimeout.compareTo(0L),
                                        ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                                        47 - Color.blue(0), -1623981077, false, "",
                                        arrayOf<Class<*>>(Any::class.java, intClass, Any::class.java, Any::class.java))
                            }
                            (method as Method).invoke(null, state, mixed, state, state) as Int
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        state.left = state.right
                        state.right = result
                    }
                    // After 16 rounds the halves are swapped back and then whitened with the last
                    // two keys: roundKeys[16] goes into the new right half and roundKeys[17] into
                    // the new left half.
                    val left = state.left
                    val right = state.right
                    state.left = right
                    state.right = left
                    val newRight = left xor roundKeys[16]
                    state.right = newRight
                    val newLeft = right xor roundKeys[17]
                    state.left = newLeft
                    block[0] = (newLeft ushr 16).toChar()
                    block[1] = newLeft.toChar()
                    block[2] = (newRight ushr 16).toChar()
                    block[3] = newRight.toChar()
                    BlockState.swapKeys(roundKeys)
                    // Writes four chars at offset * 2 for the current position; chars has
                    // data.size * 2 slots, which fits when the position grows by 2 per block.
                    val offset = state.position
                    chars[offset * 2] = block[0]
                    chars[offset * 2 + 1] = block[1]
                    chars[offset * 2 + 2] = block[2]
                    chars[offset * 2 + 3] = block[3]
                    try {
                        var method: Any? = MethodCache.cached(1974258092)
                        if (method == null) {
                            method = MethodCache.load(-1 - MotionEvent.axisFromString(""),
                                    (Color.rgb(0, 0, 0) + 16777216).toChar(), View.getDefaultSize(0, 0) + 47,
                                    -1838222101, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        // Advances the block position.
                        (method as Method).invoke(null, state, state)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                // Keeps only the first length chars, so length must not exceed data.size * 2 or
                // the String constructor throws.
                out[0] = String(chars, 0, length)
            }
        }
    }

    /**
     * The arity passed to Lambda is 1, matching the single String parameter of invoke.
     */
    private class ExpiryUpdater(private val provider: ContextBundle, private val handler: SummaryDataSource) : Lambda<Unit>(1), (String) -> Unit {
        private fun storeWithExpiry(s: String) {
            try {
                val ctx = provider.getContext()

                // Creates the EventStore singleton lazily from the bundle's context when none is
                // set yet.
                if (EventStore.getInstance() == null) {
                    EventStore.setInstance(EventStore(ctx))
                }

                val store = EventStore.getInstance()!!

                val holder = App.Holder.index

                val args = arrayOf<Any?>(store, holder.current().id())
                val firstToken = CallKey.Generator.next()
                val secondToken = CallKey.Generator.next()
                // Four tokens from CallKey.Generator are interleaved with constant numbers, and
                // args carries the store and the current holder id; the result is cast to Long and
                // taken as the stored expiry time in milliseconds.
                val expiry = EventStore.dispatch(firstToken, 1065668342, CallKey.Generator.next(), -1065668341,
                        secondToken, args, CallKey.Generator.next()) as Long
                // Nothing to do until the stored expiry has passed.
                if (System.currentTimeMillis() < expiry) {
                    return
                }

                // Asks ExpiryPolicy for the next interval for the current holder, passing the
                // configured interval for that holder.
                val interval = ExpiryPolicy.nextInterval(provider, holder.current().id(),
                        provider.settings().intervalFor(holder.current()))
                val fallback = provider.settings().fallbackIntervalFor(holder.current())
                // An interval of zero falls back to the configured fallback interval. For example,
                // with now = 1,000,000, an interval of 60,000 gives 1,060,000, while an interval
                // of 0 with a fallback of 300,000 gives 1,300,000.
                val nextExpiry = if (interval != 0L) {
                    interval + System.currentTimeMillis()
                } else {
                    System.currentTimeMillis() + fallback
                }

                val updateContext = provider.getContext()
                // Checks for the singleton again before writing, so the write works even if the
                // singleton was cleared after the check above.
                if (EventStore.getInstance() == null) {
                    EventStore.setInstance(EventStore(updateContext))
                }
                EventStore.getInstance()!!.setExpiry(holder.current(), nextExpiry)

                // Stores the string that triggered the callback in the ConfigProvider settings,
                // after the new expiry is saved.
                ConfigProvider.getInstance(provider.getContext()).let { instance ->
                    instance.getSettings().let { settings ->
                        settings.putValue(s)
                    }
                }

                // Refreshes the data source; the value returned by getStore() is discarded.
                handler.let { base ->
                    base.refresh()
                    base.getStore()
                }
            } catch (e: Exception) {
                // Any Exception along the path ends here: a tag and a message are decoded with the
                // companion decode and passed to ErrorReporter.report along with the exception.
                val reporter = ErrorReporter.getInstance()
                val tagLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 31
                val tagOut = arrayOfNulls<Any>(1)
                decode("", tagLength, tagOut)
                val tag = (tagOut[0] as String).intern()
                val messageLength = 5 - TextUtils.indexOf("", '0')
                val messageOut = arrayOfNulls<Any>(1)
                decode("", messageLength, messageOut)
                ErrorReporter.report(reporter, tag, e, (messageOut[0] as String).intern())
                // Constructs an ErrorMarker and discards it.
                ErrorMarker()
            }
        }

        /**
         * Entry point for the function type; the incoming string is passed on unchanged.
         */
        override fun invoke(settingsKeyChanged: String) {
            storeWithExpiry(settingsKeyChanged)
        }

        companion object {
            /**
             * These four char keys feed the decode rounds: the shift keys are XORed with a 64-bit
             * constant and cut to a char, and the round keys are passed directly to the reflective
             * function.
             */
            private val secondShiftKey = '\udfce'
            private val secondRoundKey = '\u01a2'
            private val firstShiftKey = '\u4e8f'
            private val firstRoundKey = '\u7421'

            // Decodes character pairs over 16 rounds, using a reflectively loaded round function.
            private fun decode(s: String, length: Int, out: Array<Any?>) {
                val source = s.toCharArray()
                val cursor = PairCursor()
                val chars = CharArray(source.size)
                cursor.position = 0
                val pair = CharArray(2)
                val intClass: Class<*> = Integer.TYPE
                // Each pass reads two chars from source, so an odd-length source reads past the
                // end on its last pair.
                while (cursor.position < source.size) {
                    val position = cursor.position
                    pair[0] = source[position]
                    pair[1] = source[position + 1]
                    // The sum starts at 58224 and drops by 40503 each round. After the first round
                    // it is 17721, and after all 16 it is 58224 - 648048 = -589824.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val second = pair[1]
                        val first = pair[0]
                        // Mixes the first char with the running sum and with itself shifted left
                        // by 4 plus a derived key; the result, along with first >>> 5 and
                        // firstRoundKey, goes to the reflective function that computes the new
                        // second char.
                        val mixedFirst = (first.code + sum) xor ((first.code shl 4) +
                                (firstShiftKey.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                        val shiftedFirst = first.code ushr 5
                        val updatedSecond = try {
                            var method: Any? = MethodCache.cached(-1970263420)
                            if (method == null) {
                                method = MethodCache.load(View.MeasureSpec.getSize(0),
                                        (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                                        47 - (KeyEvent.getMaxKeyCode() shr 16), 1834096579, false, "",
                                        arrayOf<Class<*>>(intClass, intClass, intClass, intClass))
                            }
                            (method as Method).invoke(null, second.code, mixedFirst, shiftedFirst,
                                    firstRoundKey.code) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        pair[1] = updatedSecond
                        val current = pair[0]
                        // Mirrors the step above: the freshly updated second char is mixed in the
                        // same way to produce the new first char, so within a round the order is
                        // fixed, second first and then first.
                        val mixedSecond = (updatedSecond.code + sum) xor ((updatedSecond.code shl 4) +
                                (secondShiftKey.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                        val shiftedSecond = updatedSecond.code ushr 5
                        val updatedFirst = try {
                            var method: Any? = MethodCache.cached(-1970263420)
                            if (method == null) {
                                method = MethodCache.load(TextUtils.indexOf("", "", 0),
                                        TextUtils.indexOf("", "", 0).toChar(),
                                        46 - ImageFormat.getBitsPerPixel(0), 1834096579, false, "",
                                        arrayOf<Class<*>>(intClass, intClass, intClass, intClass))
                            }
                            (method as Method).invoke(null, current.code, mixedSecond, shiftedSecond,
                                    secondRoundKey.code) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        pair[0] = updatedFirst
                        sum -= 40503
                    }
                    // Writes the finished pair back at the same offset it was read from, so the
                    // output array has the same size as the source.
                    val offset = cursor.position
                    chars[offset] = pair[0]
                    chars[offset + 1] = pair[1]
                    try {
                        var method: Any? = MethodCache.cached(703317926)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            method = MethodCache.load(
                                    if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(), Color.argb(0, 0, 0, 0) + 47,
                                    -836109599, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        // Advances the pair position.
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                // Keeps the first length chars; length must be no larger than the source length.
                out[0] = String(chars, 0, length)
            }
        }
    }
}
