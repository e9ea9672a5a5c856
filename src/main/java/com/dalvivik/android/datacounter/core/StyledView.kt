/*
 * Defines an adapter view whose base-class arguments include a string produced by unpack. Its
 * setup and listener attachment update a pair of shared counters before delegating to the base
 * class. setup calls lockApp, logs one event through a new EventStore with two unpacked strings,
 * then runs the base setup. unpack turns a char array into another by running up to 16 mixing
 * rounds on each pair of chars. It fetches the mixing and index functions by reflection through
 * ReflectionCache. All companion fields are static state that each call reads and rewrites.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * For any pressed-state duration below 65536 the shift yields 0, so unpack is asked for 4 chars.
 * The interned result is the base class's third argument.
 */
class StyledView(context: ContextBundle) : BaseAdapter(PrefixedKeyLoader(context.listener), context, unpack("", 4 - (ViewConfiguration.getPressedStateDuration() shr 16)).intern()) {
    override fun setup() {
        // nextState and prevState are kept in 0..127 by the modulo, as are all the other state
        // updates in this class.
        nextState = (prevState + 47) % 128
        lockApp()
        val store = EventStore.create()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The first string's length is 15 plus the sign of the scroll friction, so a positive
        // friction gives 16. The second's is 21 minus resolveOpacity(0, 0), which returns 0
        // because both inputs are equal, giving 21.
        store.logEvent(unpack("", (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 15).intern(), unpack("", 21 - Drawable.resolveOpacity(0, 0)).intern())
        // The event is logged before the base setup runs.
        super.setup()
        prevState = (nextState + 7) % 128
    }

    fun attachListener(listener: Interceptor2) {
        // The parity of prevState + 103 chooses the branch, and the same sum sets nextState.
        val i = prevState + 103
        nextState = i % 128
        if (i % 2 == 0) {
            this.register(listener)
            throw NullPointerException()
        }
        this.register(listener)
        return

    }

    companion object {
        // Counters driving the obfuscator's opaque branches
        private var stateIndex = 1
        /**
         * keyA and keyC are XORed with a 64-bit constant and cut to their low 16 bits before use.
         * keyB and keyD go to the reflected function unchanged.
         */
        private var keyA = '\u70fb'
        private var keyB = '\u469e'
        private var keyC = '\u0357'
        private var keyD = '\ub9f2'
        private var prevState = 0
        private var nextState = 1
        private var counter = 0

        // Decodes an obfuscated string: 16 TEA-style rounds per char pair through reflectively cached helpers
        private fun unpack(value: String, length: Int): String {
            // stateIndex keeps this start value, and the branch sums inside the loop are built
            // from it.
            val start = (counter + 7) % 128
            stateIndex = start
            val next = start + 85
            counter = next % 128
            if (next % 2 != 0) {
                value.toCharArray()
                throw NullPointerException()
            }
            val chars = value.toCharArray()
            // Nothing in the loop body changes swapper.index except the reflected call after each
            // pair. That call receives the holder itself, so the loop depends on it to advance.
            val swapper = IndexHolder()
            val resultArray = CharArray(chars.size)
            swapper.index = 0
            val result = CharArray(2)
            counter = (stateIndex + 13) % 128
            while (swapper.index < chars.size) {
                val branch = stateIndex + 121
                counter = branch % 128
                var round: Int
                // An odd branch sum starts at round 1, giving 15 rounds. An even one starts at
                // round 0, giving 16.
                if (branch % 2 != 0) {
                    result[0] = chars[swapper.index]
                    result[1] = chars[swapper.index ushr 1]
                    round = 1
                } else {
                    result[0] = chars[swapper.index]
                    result[1] = chars[swapper.index + 1]
                    round = 0
                }
                // i2 drops by 40503 each round in Int arithmetic: 58224, then 17721, then -22782.
                var i2 = 58224
                while (round < 16) {
                    counter = (stateIndex + 103) % 128
                    val low = result[1]
                    val high = result[0]
                    // Add i2 to the high char, then XOR with the char shifted left by 4 plus the
                    // masked keyC. The sum is the second argument of the reflected call that
                    // yields the new low char.
                    val mixedHigh = (high.code + i2) xor ((high.code shl 4) + (keyC.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val decodedLow = try {
                        val method = ReflectionCache.cached(-1970263420) ?: ReflectionCache.load(
                            TextUtils.indexOf("", '0', 0) + 1,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                            47 - (Process.myPid() shr 22), 1834096579, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                        )
                        (method as Method).invoke(null, low.code, mixedHigh, high.code ushr 5, keyD.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException. Rethrowing
                        // the cause lets the helper's own exception reach the caller.
                        throw e.cause ?: e
                    }
                    result[1] = decodedLow
                    val other = result[0]
                    // The freshly decoded low char drives this half-round with keyA, mirroring the
                    // first half-round.
                    val mixedLow = (decodedLow.code + i2) xor ((decodedLow.code shl 4) + (keyA.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val decodedHigh = try {
                        val method = ReflectionCache.cached(-1970263420) ?: ReflectionCache.load(
                            (Process.getThreadPriority(0) + 20) shr 6,
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 47, 1834096579, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                        )
                        (method as Method).invoke(null, other.code, mixedLow, decodedLow.code ushr 5, keyB.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    result[0] = decodedHigh
                    i2 -= 40503
                    round++
                }
                // Each finished pair goes to the same two positions it was read from.
                resultArray[swapper.index] = result[0]
                resultArray[swapper.index + 1] = result[1]
                try {
                    val method = ReflectionCache.cached(703317926) ?: run {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        ReflectionCache.load(
                            -1 - TextUtils.lastIndexOf("", '0', 0),
                            Color.green(0).toChar(),
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 47,
                            -836109599, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, swapper, swapper)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are returned.
            return String(resultArray, 0, length)
        }
    }
}
