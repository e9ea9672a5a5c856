/*
 * Builds a callback holder for the default counter type whose action, when run with a string,
 * stores an expiry time for that type, passes the string to the helper's settings, records one
 * event in the shared event store and then asks the router to refresh. The router given to the
 * constructor is both the action's listener and, through callback3, the holder's store. The
 * event's name and value come from a character-mixing routine that drives its loop through methods
 * looked up at run time and keeps its progress in a shared state object. A companion also keeps a
 * call counter and a cached thread id.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import kotlin.math.sign

class SyncScheduler(contextBundle: ContextBundle, callback: ResponseRouter) :
    AbstractCallbackHolder(
        contextBundle,
        CounterType.Holder.DEFAULT.value(),
        ScheduleAction(contextBundle, callback)
    ) {
    /**
     * Holds the router passed to the constructor so the store getter can return it; it is the same
     * object the action calls refresh on.
     */
    @JvmField
    val callback3 = callback

    /**
     * Returns the router, so the holder and its action share one object.
     */
    override val store: Refreshable
        get() = callback3

    companion object {
        @JvmField
        var callCount: Int = 0

        @JvmField
        var threadId: Int = 0

        // Re-reads the thread id only once every 6081140 calls and returns the cached value otherwise.
        @JvmStatic
        fun currentThreadId(): Int {
            // Counting starts at zero, so the very first call (count 0) reads the real thread id,
            // and calls 1 through 6081139 return that cached value.
            val count = callCount
            callCount = count + 1
            if (count % 6081140 != 0) {
                return threadId
            }
            threadId = Process.myTid()
            return threadId
        }
    }

    private class ScheduleAction(private val owner: ContextBundle, private val listener: ResponseRouter) : Lambda<Unit>(1), Function1<Any?, Unit> {
        private fun reportUsage(s: String) {
            // Remaining milliseconds for the default counter's key, as computed by the scheduler
            // lookup from the configured timeout setting.
            val primaryTimeout = TaskScheduler.Lookup.remainingMillis(owner, CounterType.Holder.DEFAULT.value().key(), owner.options.timeoutSetting(CounterType.Holder.DEFAULT.value()))
            val secondaryTimeout = owner.options.timeoutMillis(CounterType.Holder.DEFAULT.value())

            // Expiry is an absolute time: the remaining time if it is nonzero, otherwise the
            // configured timeout, added to now. For example, a remaining time of 0 and a timeout
            // of 60000 give now plus 60000.
            val maxValue = run {
                if (primaryTimeout == 0L) {
                    return@run System.currentTimeMillis() + secondaryTimeout
                }

                primaryTimeout + System.currentTimeMillis()
            }
            val context = owner.context
            // Lazily creates the shared settings instance.
            if (AppSettings.instance == null) {
                AppSettings.instance = AppSettings(context)
            }
            val settings = AppSettings.instance!!
            // The deadline is stored before the string update and before the refresh at the end of
            // this method.
            settings.setExpiry(CounterType.Holder.DEFAULT.value(), maxValue)
            DataCounterHelper.from(owner.context).settings().update(s)

            val eventStore = EventStore.getInstance()
            // Each decode call writes its result into a one-element array; the name and value
            // strings are interned before they are logged.
            val nameOut = arrayOfNulls<Any>(1)
            decodeString(
                "", Color.red(0) - 624534018,
                "", "\u0000\u0000\u0000\u0000", (12557 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(), nameOut
            )
            val name = (nameOut[0] as String).intern()
            val valueOut = arrayOfNulls<Any>(1)
            decodeString(
                "", Process.myPid() shr 22,
                "",
                "\u0000\u0000\u0000\u0000", (39402 - (Process.myTid() shr 22)).toChar(), valueOut
            )
            eventStore.logEvent(name, (valueOut[0] as String).intern())

            // Refresh comes last, after the expiry, the settings and the event have all been
            // written.
            listener.refresh()
        }

        override fun invoke(p1: Any?) {
            // Input that is not a String fails this cast with a ClassCastException.
            reportUsage(p1 as String)
        }

        companion object {
            private var keyA: Long = 1766724361383212110L

            private var keyB: Int = 944141390

            private var keyC: Char = '\u9da2'

            // Decodes an obfuscated string through reflectively resolved helpers; the result is stored in out[0].
            @JvmStatic
            private fun decodeString(encoded: String, shift: Int, seed: String, charShift: String, key: Char, out: Array<Any?>) {
                // The output gets one char per seed char; the encoded and charShift arrays serve
                // as working tables that are changed in place.
                val shiftChars = charShift.toCharArray()
                val chars = seed.toCharArray()
                val originalChars = encoded.toCharArray()
                val state = CipherState()
                val workingChars = originalChars.copyOf()
                val workingShiftChars = shiftChars.copyOf()
                workingChars[0] = (workingChars[0].code xor key.code).toChar()
                workingShiftChars[2] = workingShiftChars[2] + shift.toChar().code
                val shiftedChars = CharArray(chars.size)
                val intType = Int::class.javaPrimitiveType
                // state carries the loop index and the value produced by the reflectively invoked
                // steps; each iteration reads two indexes from it, feeds it mixed values, and then
                // uses its value.
                state.position = 0
                while (state.position < chars.size) {
                    val firstIndex = try {
                        val method = MethodCache.lookup(1564519883) ?: MethodCache.resolve(
                            TextUtils.indexOf("", "", 0), TextUtils.indexOf("", "", 0).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 48, -1165848436, false, "",
                            arrayOf<Class<*>?>(Any::class.java)
                        )
                        (method as Method).invoke(null, state) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the invoked method, so rethrowing
                        // the cause surfaces the original error.
                        throw e.cause ?: e
                    }
                    val secondIndex = try {
                        val method = MethodCache.lookup(930467144) ?: MethodCache.resolve(
                            Color.red(0),
                            (1 - ViewConfiguration.getGlobalActionKeyTimeout().sign).toChar(),
                            47 - (Process.myTid() shr 22), -793251825, false, "",
                            arrayOf<Class<*>?>(Any::class.java)
                        )
                        (method as Method).invoke(null, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The position wraps modulo 4 when indexing the working chars.
                    val mixedValue = workingChars[state.position % 4].code * 32718
                    val shiftValue = workingShiftChars[firstIndex]
                    try {
                        val method = MethodCache.lookup(-684864854) ?: MethodCache.resolve(
                            Color.green(0), (KeyEvent.getMaxKeyCode() shr 16).toChar(), 47 - Color.blue(0),
                            821032941, false, "", arrayOf<Class<*>?>(Any::class.java, intType, intType)
                        )
                        (method as Method).invoke(null, state, mixedValue, shiftValue.code)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val nextValue = workingChars[secondIndex].code * 32718
                    val nextShift = workingShiftChars[firstIndex]
                    val replacement = try {
                        val method = MethodCache.lookup(-1396678663) ?: MethodCache.resolve(
                            TextUtils.indexOf("", ""), Color.alpha(0).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 47, 1258447550, false, "",
                            arrayOf<Class<*>?>(intType, intType)
                        )
                        (method as Method).invoke(null, nextValue, nextShift.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Both working tables are updated at secondIndex, so later iterations mix with
                    // the values produced here.
                    workingShiftChars[secondIndex] = replacement
                    val v = state.value
                    workingChars[secondIndex] = v
                    val position = state.position
                    // Each output char is the state value XOR the seed char XOR a mask built from
                    // the three companion keys; only the low 16 bits survive the final toChar.
                    shiftedChars[position] =
                        ((v.code xor chars[position].code).toLong() xor
                                (keyA xor 0x1884AA723846744EL) xor
                                (keyB.toLong() xor 0x1884AA723846744EL).toInt().toLong() xor
                                (keyC.code.toLong() xor 0x1884AA723846744EL).toInt().toChar().code.toLong())
                            .toInt()
                            .toChar()
                    // Advancing the position here ends the loop once every seed char has an output
                    // char.
                    state.position = position + 1
                }
                // The result is passed back through out rather than as a return value.
                out[0] = String(shiftedChars)
            }
        }
    }
}
