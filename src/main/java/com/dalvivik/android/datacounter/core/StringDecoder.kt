/*
 * Runs a caller-supplied string task on worker threads under a three-minute limit and writes log
 * entries about it. runInBackground starts a thread running runWithTimeout and joins it, so the
 * caller waits. runWithTimeout starts a second thread for runSafely, waits up to three minutes,
 * and logs and interrupts that thread if it is still alive. runSafely hands any Exception from the
 * task to EventStore.logError. Log text comes from decipherChars, a 16-round pair-wise routine,
 * and decodeStrings, a key-table lookup; both depend on fields that initKeys sets in the init
 * block.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

object StringDecoder {
    /**
     * Key chars for decipherChars. maskD and maskE drive the half-round that rewrites the second
     * char, and maskB and maskC drive the one that rewrites the first.
     */
    private var maskB: Char = '\u0000'
    private var maskC: Char = '\u0000'
    private var maskD: Char = '\u0000'
    private var maskE: Char = '\u0000'
    /**
     * keyTable, seedValue and the two flags configure decodeStrings. initKeys assigns them all
     * when the object is first initialized.
     */
    private var keyTable: CharArray? = null
    private var seedValue: Int = 0
    /**
     * With offsetFlag true, decodeStrings reads the bytes argument. With it false, reverseFlag
     * chooses between the chars argument and the indices array.
     */
    private var reverseFlag = false
    private var offsetFlag = false
    /**
     * Shared counters that each update keeps within 0..127 by the modulo.
     */
    private var runCounter = 0
    private var runSeed = 1
    private var initSeed = 0
    private var decodeCounter = 0
    private var decodeSeed = 1
    private var initCounter = 1

    init {
        initKeys()
        initCounter = (initSeed + 71) % 128
    }

    /**
     * Make sure that you want to ignore errors.
     * Runs in background, but blocks current thread.
     */
    @JvmStatic
    fun runInBackground(runnable: (value: String) -> Unit, value: String) {
        // The worker runs runWithTimeout, which starts yet another thread for the task, so the
        // task runs two threads away from the caller. The caller's wait is bounded by
        // runWithTimeout's own three-minute join plus its logging.
        val thread = Thread { runWithTimeout(value, runnable) }
        thread.start()
        thread.join()// wait for task to finish
        val step = runSeed + 3
        runCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun runWithTimeout(value: String, runnable: (value: String) -> Unit) {
        val thread = Thread { runSafely(runnable, value) }
        thread.start()
        // Returns either when the task thread ends or after 180,000 ms (3 × 60 × 1000), whichever
        // comes first.
        thread.join(3 * 60 * 1000L)

        // The task is abandoned once it has run for three minutes
        if (thread.isAlive) {
            // The entry is logged under a decoded tag. Its message is a decoded prefix followed by
            // the value that was passed to the task.
            val eventStore = EventStore.instance
            val tagLength = KeyEvent.getDeadChar(0, 0) + 15
            val tagOut = arrayOfNulls<Any>(1)
            decipherChars("", tagLength, tagOut)
            val tag = (tagOut[0] as String).intern()
            val builder = StringBuilder()
            val prefixLength = TextUtils.lastIndexOf("", '0', 0, 0) + 41
            val prefixOut = arrayOfNulls<Any>(1)
            decipherChars("", prefixLength, prefixOut)
            eventStore.logEvent(tag, builder.append((prefixOut[0] as String).intern()).append(value).toString())
            // interrupt only sets the thread's interrupt status. The task stops only if it checks
            // that status or is blocked in an interruptible call.
            thread.interrupt()
            TaskMarker()
            ViewConfiguration.getJumpTapTimeout()
            runCounter = (runSeed + 21) % 128
        }
        runSeed = (runCounter + 77) % 128
    }

    /**
     * Runs the task and turns any Exception into an error log entry rather than letting it end the
     * thread. Errors are not caught and still propagate out of the worker.
     */
    private fun runSafely(runnable: (value: String) -> Unit, value: String) {
        runCounter = (runSeed + 5) % 128
        try {
            runnable(value)
        } catch (e: Exception) {
            TaskMarker()
            ViewConfiguration.getMaximumFlingVelocity()
            val eventStore = EventStore.instance
            val builder = StringBuilder()
            val prefixLength = TextUtils.getCapsMode("", 0, 0) + 42
            val prefixOut = arrayOfNulls<Any>(1)
            decipherChars("", prefixLength, prefixOut)
            // The message is a decoded prefix followed by the value the task received.
            val message = builder.append((prefixOut[0] as String).intern()).append(value).toString()
            val nanos = SystemClock.elapsedRealtimeNanos()
            // The offset is 128 minus the sign of the elapsed-realtime clock, so a positive
            // reading gives 127 and zero gives 128.
            val tagOffset = 128 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)
            val tag = decodeStrings(null, "", null, tagOffset)
            // logError receives the store, the message, the caught exception and the decoded tag,
            // in that order.
            EventStore.logError(eventStore, message, e, tag.intern())
            return
        }
        runCounter = (runSeed + 107) % 128
    }

    /**
     * keyTable starts as an empty array, so decodeStrings maps no key chars. With offsetFlag set
     * to true, decodeStrings reads from the bytes argument.
     */
    internal fun initKeys() {
        maskB = '\u37c2'
        maskC = '\u95c8'
        maskD = '\u8bba'
        maskE = '\ubaec'
        keyTable = CharArray(0)
        seedValue = 1009304098
        reverseFlag = true
        offsetFlag = true
    }

    /**
     * Builds each output char by using an input code, shifted by offset, as an index into the key
     * table, then subtracting intValue from the chosen key char. The input is read from its last
     * element to its first, and offsetFlag and reverseFlag decide which argument is read.
     */
    private fun decodeStrings(
        indices: IntArray?,
        bytes: String?,
        chars: String?,
        offset: Int,
    ): String {
        val ciphertext = chars?.toCharArray()
        val rawBytes = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
        val cursor = CharCursor()
        var keyChars = keyTable
        val intType = Int::class.java
        // The key table is passed through the loaded mapping before use
        if (keyChars != null) {
            // decodedKeys has the same size as keyChars and replaces it for every lookup below.
            // With the empty table set by initKeys, the loop body does not run at all.
            val size = keyChars.size
            val decodedKeys = CharArray(size)
            decodeSeed = (decodeCounter + 71) % 128
            var index = 0
            while (index < size) {
                val step = decodeCounter + 19
                decodeSeed = step % 128
                if (step % 2 == 0) {
                    val key = keyChars[index]
                    val decodedKey = try {
                        val args = arrayOf<Any?>(key.code)
                        val method = MethodLoader.cached(1753611560)
                            ?: MethodLoader.load(
                                TextUtils.getOffsetBefore("", 0), Color.alpha(0).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 47, -1891123089, false, "",
                                arrayOf<Class<*>>(intType)
                            )
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedKeys[index] = decodedKey
                    index = index shl 1
                    continue
                }
                val key = keyChars[index]
                val decodedKey = try {
                    val args = arrayOf<Any?>(key.code)
                    val method = MethodLoader.cached(1753611560)
                        ?: MethodLoader.load(
                            KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            View.getDefaultSize(0, 0) + 47, -1891123089, false, "", arrayOf<Class<*>>(intType)
                        )
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodedKeys[index] = decodedKey
                index++
            }
            decodeCounter = (decodeSeed + 107) % 128
            keyChars = decodedKeys
        }
        val seed = seedValue
        // intValue is computed from seedValue by a one-int reflective method. It is subtracted
        // from every key char that gets looked up.
        val intValue = try {
            val args = arrayOf<Any?>(seed)
            val method = MethodLoader.cached(1751913473)
            ((method ?: MethodLoader.load(
                TextUtils.getTrimmedLength(""), (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                47 - View.resolveSize(0, 0), -1884411578, false, "", arrayOf<Class<*>>(intType)
            )) as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (!offsetFlag) {
            if (reverseFlag) {
                val size = ciphertext!!.size
                cursor.length = size
                val result = CharArray(size)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    val length = cursor.length
                    if (position >= length) {
                        return String(result)
                    }
                    decodeCounter = (decodeSeed + 73) % 128
                    // Position p reads ciphertext[length - 1 - p], so for a three-char input
                    // position 0 uses the last char. offset is subtracted from that char's code to
                    // form the key index.
                    result[position] =
                        (keyChars!![ciphertext[length - 1 - position].code - offset].code - intValue).toChar()
                    // cursor.position is changed only by this invoked method, so the loop ends
                    // only once the call has moved the position to cursor.length.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val method = MethodLoader.cached(-1356415608)
                            ?: MethodLoader.load(
                                AndroidCharacter.getMirror('0').code - 48,
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(), 47 - Color.green(0),
                                1222934735, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            var index = 0
            val size = indices!!.size
            cursor.length = size
            val result = CharArray(size)
            while (true) {
                cursor.position = index
                index = cursor.position
                val length = cursor.length
                if (index >= length) {
                    break
                }
                val step = decodeCounter + 35
                decodeSeed = step % 128
                if (step % 2 == 0) {
                    result[index] = (keyChars!![indices[length / 0 / index] % offset].code % intValue).toChar()
                    continue
                }
                // Same reversed walk, this time over the indices array, with offset subtracted
                // from each index value.
                result[index] = (keyChars!![indices[length - 1 - index] - offset].code - intValue).toChar()
                index++
            }
            return String(result)
        }
        val size = rawBytes!!.size
        cursor.length = size
        val result = CharArray(size)
        cursor.position = 0
        while (true) {
            val position = cursor.position
            val length = cursor.length
            if (position >= length) {
                return String(result)
            }
            // Bytes are signed, so the key index is the byte value plus offset. For example, a
            // byte of -1 with offset 127 selects keyChars[126].
            result[position] = (keyChars!![rawBytes[length - 1 - position] + offset].code - intValue).toChar()
            try {
                // As in the other branch, only this call advances cursor.position toward
                // cursor.length.
                val args = arrayOf<Any?>(cursor, cursor)
                val method = MethodLoader.cached(-1356415608)
                    ?: MethodLoader.load(
                        ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                        TextUtils.getCapsMode("", 0, 0).toChar(), 47 - Color.green(0), 1222934735, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Decodes s pair by pair, in the same scheme as NamedValue.decodeField but keyed by the four
     * mask chars, and stores the first length chars in out[0]. s is expected to have an even
     * length, because chars[position + 1] is read at every step.
     */
    private fun decipherChars(s: String, length: Int, out: Array<Any?>) {
        decodeCounter = (decodeSeed + 95) % 128
        val chars = s.toCharArray()
        val cursor = IndexHolder()
        val result = CharArray(chars.size)
        cursor.index = 0
        val pair = CharArray(2)
        decodeSeed = (decodeCounter + 43) % 128
        while (true) {
            val position = cursor.index
            if (position >= chars.size) {
                break
            }
            pair[0] = chars[position]
            pair[1] = chars[position + 1]
            // sum falls by 40503 after each round, so the rounds use 58224, 17721, -22782 and so
            // on.
            var sum = 58224
            // Each pair of chars goes through 16 mixing rounds
            repeat(16) {
                val second = pair[1]
                val first = pair[0]
                // mixed is (first + sum) xor ((first shl 4) + k). Here k is maskD's code xored
                // with the long constant and narrowed to a char.
                val mixed = (first.code + sum) xor
                        ((first.code shl 4) + (maskD.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                val shifted = first.code ushr 5
                val shiftKey = maskE
                val intType = Int::class.java
                val decodedSecond = try {
                    val args = arrayOf<Any?>(second.code, mixed, shifted, shiftKey.code)
                    val method = MethodLoader.cached(-1970263420)
                        ?: MethodLoader.load(
                            ViewConfiguration.getFadingEdgeLength() shr 16, View.resolveSize(0, 0).toChar(),
                            46 - MotionEvent.axisFromString(""), 1834096579, false, "",
                            arrayOf<Class<*>>(intType, intType, intType, intType)
                        )
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The rewritten second char is read right away by the next half-round, so this
                // order must be kept.
                pair[1] = decodedSecond
                val firstAgain = pair[0]
                val mixedSecond = (decodedSecond.code + sum) xor
                        ((decodedSecond.code shl 4) + (maskB.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                val shiftedSecond = decodedSecond.code ushr 5
                val secondShiftKey = maskC
                val decodedFirst = try {
                    val args = arrayOf<Any?>(firstAgain.code, mixedSecond, shiftedSecond, secondShiftKey.code)
                    // Both half-rounds use the method cached under the same id. load runs only
                    // when the cache returns null.
                    var method = MethodLoader.cached(-1970263420)
                    if (method == null) {
                        val measuredStates = View.combineMeasuredStates(0, 0)
                        val minVolume = AudioTrack.getMinVolume()
                        val pointLength = PointF.length(0.0f, 0.0f)
                        method = MethodLoader.load(
                            measuredStates,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                            47 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                            1834096579, false, "", arrayOf<Class<*>>(intType, intType, intType, intType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                pair[0] = decodedFirst
                sum -= 40_503
            }
            val index = cursor.index
            // The decoded pair goes back to the positions it came from.
            result[index] = pair[0]
            result[index + 1] = pair[1]
            try {
                // cursor.index is advanced only by this invoked method. Without it, the loop would
                // read the same pair again.
                val args = arrayOf<Any?>(cursor, cursor)
                var method = MethodLoader.cached(703317926)
                if (method == null) {
                    val mode = View.MeasureSpec.getMode(0)
                    val opacity = Drawable.resolveOpacity(0, 0).toChar()
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    method = MethodLoader.load(
                        mode, opacity,
                        47 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                        -836109599, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            decodeCounter = (decodeSeed + 43) % 128
        }
        // length must not exceed the input length, because String(result, 0, length) copies from
        // the start of result.
        out[0] = String(result, 0, length)
    }
}
