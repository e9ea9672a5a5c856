/*
 * Runs keyed callbacks on a shared java.util.Timer and logs each scheduling, reset and failure to
 * EventStore. scheduleTask asks remainingMillis for the first delay, which comes from a time
 * stored in AppSettings or from the request's fallback. It wraps the request in a ScheduledTask,
 * keeps it in the tasks map under its schedule key, and hands it to the timer. reset cancels and
 * clears everything, then replaces the timer. The companion's decodeChars, decodeLongs and
 * decodeTaskKey build the strings used in log entries and callback arguments, reading key fields
 * that the companion's init sets first.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.Timer
import java.util.TimerTask

/**
 * Holds at most one live TimerTask per schedule key, because a new request with an existing key
 * cancels and replaces the previous task.
 */
class TaskScheduler {

    private val storage: Sentinel = ConfigLoader()
    /**
     * Declared var because a cancelled java.util.Timer rejects any later schedule call with
     * IllegalStateException, so reset must install a fresh Timer.
     */
    private var timer = Timer()
    /**
     * Maps schedule key to its current task. Every read and write happens inside
     * synchronized(tasks), so scheduleTask, reset and describeTasks never see a half-updated map.
     */
    private val tasks = hashMapOf<String, TimerTask>()

    /**
     * Add an [AbstractCallbackHolder] to be executed, see [scheduleTask].
     */
    fun addTask(request: AbstractCallbackHolder) {
        scheduleCounter = (scheduleSeed + 121) % 128
        ViewConfiguration.getKeyRepeatTimeout()
        // All the scheduling work, including error handling, happens in scheduleTask, so addTask
        // adds no behaviour of its own.
        scheduleTask(request)
        scheduleCounter = (scheduleSeed + 113) % 128
    }

    /**
     * Schedule the [request] to be executed. The task will get executed once after the remaining delay
     * if [AbstractCallbackHolder.period] is 0. Otherwise the task will repeat every [AbstractCallbackHolder.period]
     * milliseconds.
     */
    fun scheduleTask(request: AbstractCallbackHolder) {
        // Any Exception raised while building, storing or scheduling the task is caught and logged
        // through EventStore.logError, not passed to the caller. The request is then left
        // unscheduled, though it may already be in the map.
        try {
            val callback = request.callback
            val task = ScheduledTask(request, callback)

            // Holding the lock across cancel, replace and timer.schedule makes replacing a key
            // atomic with respect to reset and describeTasks.
            synchronized(tasks) {
                // TimerTask.cancel stops any future runs of the older task for this key. A run
                // that is already in progress is not interrupted.
                if (tasks.containsKey(request.schedule.getKey())) {
                    tasks[request.schedule.getKey()]!!.cancel()
                }

                // A fresh ScheduledTask is created on each call, so the timer never receives a
                // task instance that was scheduled before, which it would reject.
                tasks[request.schedule.getKey()] = task

                // For example, if the stored time is now + 5000, the delay is 5000. If it is
                // already past, the delay is 0 and the task runs at once. If nothing is stored,
                // request.fallbackDelay is used.
                val remainingTime = remainingMillis(
                    contextBundle = request.contextBundle,
                    key = request.schedule.getKey(),
                    fallbackRemainingTime = request.fallbackDelay
                )

                KeyEvent.normalizeMetaState(0)
                request.schedule.getKey()
                ViewConfiguration.getTouchSlop()
                TextUtils.indexOf("", '0', 0)

                // The event name and the three strings placed before the key, the delay and the
                // period come from decodeChars and decodeLongs. The logged text is those strings
                // joined with request.schedule.getKey(), remainingTime and request.period.
                val eventStore = EventStore.factory.getInstance()
                val eventOut = arrayOfNulls<Any>(1)
                decodeChars("", 9 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), eventOut)
                val event = (eventOut[0] as String).intern()
                val builder = StringBuilder()
                val keyLabel = arrayOfNulls<Any>(1)
                decodeLongs("", -1 - ExpandableListView.getPackedPositionChild(0L), keyLabel)
                builder.append((keyLabel[0] as String).intern()).append(request.schedule.getKey())
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val delayLabel = arrayOfNulls<Any>(1)
                decodeChars(
                    "",
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 12,
                    delayLabel
                )
                builder.append((delayLabel[0] as String).intern()).append(remainingTime)
                val periodLabel = arrayOfNulls<Any>(1)
                decodeChars("", TextUtils.getOffsetAfter("", 0) + 15, periodLabel)
                eventStore.logEvent(
                    event,
                    builder.append((periodLabel[0] as String).intern()).append(request.period).toString()
                )

                // A period of 0 means a single run after remainingTime. Any other value uses
                // Timer's fixed-delay form, where each run is timed from when the previous run
                // actually started. With remainingTime 0 and period 60000, the first run is
                // immediate and later runs follow about a minute apart.
                val period = request.period
                if (period == 0L) {
                    timer.schedule(task, remainingTime)
                } else {
                    timer.schedule(task, remainingTime, period)
                }
            }

        } catch (e: Exception) {
            // Uses the same EventStore as the success path. The name and the message passed to
            // logError come from decodeLongs.
            Drawable.resolveOpacity(0, 0)
            val eventStore = EventStore.factory.getInstance()
            val nameOut = arrayOfNulls<Any>(1)
            decodeLongs("", Color.rgb(0, 0, 0) + 16777216, nameOut)
            val name = (nameOut[0] as String).intern()
            val messageOut = arrayOfNulls<Any>(1)
            decodeLongs("", TextUtils.getOffsetAfter("", 0), messageOut)
            EventStore.logError(eventStore, name, e, (messageOut[0] as String).intern())
        }
    }

    /**
     * State here is shared by every TaskScheduler instance, including the key fields and counters
     * that decodeChars, decodeLongs and remainingMillis rely on.
     */
    companion object {

        /**
         * These five key fields are assigned only by initCipherKeys. decodeLongs reads cipherKey,
         * and decodeChars reads the four Char keys.
         */
        private var cipherKey: Long = 0
        private var cipherKeyA: Char = '\u0000'
        private var cipherKeyB: Char = '\u0000'
        private var cipherKeyC: Char = '\u0000'
        private var cipherKeyD: Char = '\u0000'
        private var scheduleCounter: Int = 0
        private var scheduleSeed: Int = 1
        private var initSeed: Int = 1
        private var decodeCounter: Int = 0
        private var decodeSeed: Int = 1
        private var initCounter: Int = 0

        /**
         * callCount and maxMemory together drive the caching in cachedMaxMemory.
         */
        var callCount: Int = 0
        var maxMemory: Int = 0

        /**
         * Runs when the companion is first loaded, so the key fields are set before any of its
         * functions can run.
         */
        init {
            initCipherKeys()
            initCounter = (initSeed + 35) % 128
        }

        /**
         * Reads the source two chars at a time. Each pair goes through 16 rounds, and each round
         * rebuilds the second char from the first (using cipherKeyC and cipherKeyD), then the
         * first from the new second (using cipherKeyA and cipherKeyB), through a method fetched
         * from MethodCache. The finished pair is written back at the same index, and the result is
         * the first length chars of the buffer. A null s fails at src!!, and an odd-length source
         * reads one char past the end.
         */
        private fun decodeChars(s: String?, length: Int, out: Array<Any?>) {
            val src = if (s != null) {
                decodeCounter = (decodeSeed + 73) % 128
                s.toCharArray()
            } else {
                null
            }
            // The index lives in an IndexHolder rather than a local, because the reflective call
            // at the end of each pair advances it in place.
            val ih = IndexHolder()

            val charBuffer = CharArray(src!!.size)
            ih.index = 0
            val pair = CharArray(2)
            decodeCounter = (decodeSeed + 35) % 128
            while (ih.index < src.size) {
                decodeSeed = (decodeCounter + 39) % 128
                pair[0] = src[ih.index]
                pair[1] = src[ih.index + 1]
                // The round constant starts at 58224 and drops by 40503 after each round, in Int
                // arithmetic, so each of the 16 rounds mixes in a different value.
                var shift = 58224
                for (round in 0 until 16) {
                    val second = pair[1]
                    val first = pair[0]
                    // The first char's code plus the round constant is xored with the code shifted
                    // left 4 plus a cipherKeyC-derived char. This sum and the code shifted right 5
                    // are passed, with cipherKeyD, to the reflected method.
                    val mixedFirst = (first.code + shift) xor
                            ((first.code shl 4) + (cipherKeyC.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val shiftedFirst = first.code ushr 5
                    val intClass = Int::class.javaPrimitiveType!!
                    val decodedSecond = try {
                        // MethodCache.find returns a previously loaded Method for this id. The
                        // load call runs only on a miss, so the lookup cost is paid once per id.
                        var method = MethodCache.find(-1970263420)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getDoubleTapTimeout() shr 16,
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                                47 - ExpandableListView.getPackedPositionGroup(0L), 1834096579, false, "",
                                arrayOf<Class<*>>(intClass, intClass, intClass, intClass)
                            )
                        }
                        (method as Method).invoke(null, second.code, mixedFirst, shiftedFirst, cipherKeyD.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions in InvocationTargetException. Rethrowing
                        // the cause gives callers the exception the invoked method actually
                        // raised.
                        throw e.cause ?: e
                    }
                    pair[1] = decodedSecond
                    val firstAgain = pair[0]
                    // Mirrors the step above, with the roles of the pair swapped and cipherKeyA
                    // and cipherKeyB in place of cipherKeyC and cipherKeyD.
                    val mixedSecond = (decodedSecond.code + shift) xor
                            ((decodedSecond.code shl 4) + (cipherKeyA.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val shiftedSecond = decodedSecond.code ushr 5
                    val decodedFirst = try {
                        var method = MethodCache.find(-1970263420)
                        if (method == null) {
                            val resolveSize = View.resolveSize(0, 0)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = MethodCache.load(
                                resolveSize,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                                TextUtils.indexOf("", '0', 0) + 48, 1834096579, false, "",
                                arrayOf<Class<*>>(intClass, intClass, intClass, intClass)
                            )
                        }
                        (method as Method).invoke(null, firstAgain.code, mixedSecond, shiftedSecond, cipherKeyB.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = decodedFirst
                    shift -= 40503
                }

                val position = ih.index
                charBuffer[position] = pair[0]
                charBuffer[position + 1] = pair[1]
                try {
                    var method = MethodCache.find(703317926)
                    if (method == null) {
                        val defaultSize = View.getDefaultSize(0, 0)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = MethodCache.load(
                            defaultSize,
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1).toChar(),
                            Color.green(0) + 47, -836109599, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    // advances ih.index
                    (method as Method).invoke(null, ih, ih)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept. length must not exceed the source size, or the
            // String constructor throws.
            out[0] = String(charBuffer, 0, length)
        }

        /**
         * CharPermuter.permuteByMask builds the working buffer from src, length and cipherKey
         * xored with a constant. Its first four chars act as a rolling key: each later char is
         * xored with the key char at position % 4 and passed to a reflected method with its offset
         * and cipherKey. For example, position 6 is xored with buffer[2] and uses offset 2. The
         * result omits the four key chars.
         */
        private fun decodeLongs(s: String?, length: Int, out: Array<Any?>) {
            val src = if (s != null) {
                decodeCounter = (decodeSeed + 89) % 128
                s.toCharArray()
            } else {
                null
            }
            // The loop position and offset live in a CharPermuter, because the reflective call
            // after each char advances cp.index in place.
            val cp = CharPermuter()

            val charBuffer = CharPermuter.permuteByMask(cipherKey xor 0xe57a37bd5ae47052uL.toLong(), src, length)
            cp.index = 4
            while (cp.index < charBuffer.size) {
                val position = cp.index
                val offset = position - 4
                cp.offset = offset
                val mixed = (charBuffer[position].code xor charBuffer[position % 4].code).toLong()
                val key = cipherKey
                val decoded = try {
                    var method = MethodCache.find(-1728243041)
                    if (method == null) {
                        val capsMode = TextUtils.getCapsMode("", 0, 0)
                        val positionType = ExpandableListView.getPackedPositionType(0L).toChar()
                        val states = View.combineMeasuredStates(0, 0) + 47
                        val longClass = Long::class.javaPrimitiveType!!
                        method = MethodCache.load(
                            capsMode, positionType, states, 2134845400, false, "",
                            arrayOf<Class<*>>(longClass, longClass, longClass)
                        )
                    }
                    (method as Method).invoke(null, mixed, offset.toLong(), key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Each char is replaced in place, so the buffer ends up holding the output after
                // the four leading key chars.
                charBuffer[position] = decoded
                try {
                    var method = MethodCache.find(-1232342361)
                    if (method == null) {
                        method = MethodCache.load(
                            Gravity.getAbsoluteGravity(0, 0),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            47 - TextUtils.getOffsetAfter("", 0), 1363791840, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    // advances cp.index
                    (method as Method).invoke(null, cp, cp)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Skipping the first four chars drops the key prefix, so an input whose buffer is
            // exactly four chars yields an empty string.
            val result = String(charBuffer, 4, charBuffer.size - 4)
            decodeSeed = (decodeCounter + 19) % 128
            out[0] = result
        }

        /**
         * Assigns fixed values to the five key fields used by decodeChars and decodeLongs. It is
         * internal, so other code in the module can call it again to restore these values.
         */
        internal fun initCipherKeys() {
            cipherKey = 3786627690373229728L
            cipherKeyA = '\u1539'
            cipherKeyB = '\u01b2'
            cipherKeyC = '\u2cc0'
            cipherKeyD = '\u2d6e'
        }

        /**
         * Get remaining milliseconds until the time stored for [key]. If no time is stored,
         * [fallbackRemainingTime] will be returned; if the time has passed, 0 is returned.
         */
        fun remainingMillis(
            contextBundle: ContextBundle,
            key: String,
            fallbackRemainingTime: Long
        ): Long {
            // The AppSettings singleton is created lazily from the bundle's context on the first
            // call and then reused.
            val context: Context = contextBundle.getContext()
            if (AppSettings.instance == null) {
                AppSettings.instance = AppSettings(context)
            }
            val settings = AppSettings.instance!!
            val args = arrayOf<Any?>(settings, key)
            val first = DispatchArgs.Generator.next()
            val second = DispatchArgs.Generator.next()
            // The dispatched call receives the settings instance and the key in args, and its
            // result is cast to Long as the stored time in epoch milliseconds.
            val value = AppSettings.dispatch(
                first, 1065668342, DispatchArgs.Generator.next(), -1065668341, second, args,
                DispatchArgs.Generator.next()
            ) as Long

            // A result of -1 is treated as "no time stored", so the caller's fallback is returned
            // unchanged.
            if (value == -1L) {
                return fallbackRemainingTime
            }
            // Both checks use System.currentTimeMillis. For example, with the stored value 12000
            // and the current time 9000, the result is 3000.
            if (System.currentTimeMillis() > value) {
                return 0L
            }
            return value - System.currentTimeMillis()
        }

        /**
         * Reads Runtime.maxMemory only when callCount % 8506063 is 0, which is on the first call
         * and then once every 8506063 calls. Every other call returns the cached value. The Long
         * result is narrowed with toInt, which keeps only its low 32 bits.
         */
        fun cachedMaxMemory(): Int {
            val count = callCount
            val remainder = count % 8506063
            callCount = count + 1
            if (remainder != 0) {
                return maxMemory
            }
            maxMemory = Runtime.getRuntime().maxMemory().toInt()
            return maxMemory
        }

        /**
         * Holds the request and its callback for the timer thread, which calls run once for a
         * one-shot schedule or repeatedly for a periodic one.
         */
        class ScheduledTask internal constructor(
            private var request: AbstractCallbackHolder,
            private var callback: (String) -> Unit
        ) : TimerTask() {

            override fun run() {
                var counter = (runSeed + 65) % 128
                runCounter = counter
                // A DirectCallbackHolder request has its callback invoked right on the timer
                // thread, with a string from decodeTaskKey. Any other request has its callback
                // passed to CallbackDispatcher.dispatch with a string from decodeTaskKey.
                if (request is DirectCallbackHolder) {
                    counter += 81
                    runSeed = counter % 128
                    val callback = this.callback
                    val offset = ViewConfiguration.getMinimumFlingVelocity() shr 16
                    val seed = (TextUtils.indexOf("", "", 0) + 38935).toChar()
                    val length = 3 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val out = arrayOfNulls<Any>(1)
                    decodeTaskKey(offset, seed, length, out)
                    callback.invoke((out[0] as String).intern())
                    return
                }
                val callback = this.callback
                val offset = ViewConfiguration.getScrollBarFadeDuration() shr 16
                val seed = (TextUtils.lastIndexOf("", '0', 0) + 38936).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                // The length depends on the sign of the thread CPU time: 3 for any value at or
                // above 0, 4 for exactly -1, and 5 below -1.
                val length = 4 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                val out = arrayOfNulls<Any>(1)
                decodeTaskKey(offset, seed, length, out)
                CallbackDispatcher.dispatch(callback, (out[0] as String).intern())
                val next = runSeed + 99
                runCounter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
            }

            companion object {

                private var runCounter: Int = 0
                private var runSeed: Int = 1
                private var keySeed: Int = 0
                private var keyCounter: Int = 1
                private var keyChars: CharArray = charArrayOf()
                private var keyLong = -9156000674804980679L

                /**
                 * Works in two passes over length positions. The first turns each keyChars[offset
                 * + position] into a Long through one reflected method, then combines it with the
                 * position, keyLong and seed through another. The second pass narrows each Long to
                 * a Char. It reads keyChars from offset through offset + length - 1.
                 */
                private fun decodeTaskKey(offset: Int, seed: Char, length: Int, out: Array<Any?>) {
                    // The position is kept in a DecodeCursor because the reflected method with id
                    // -202475594 advances it in place.
                    val cursor = DecodeCursor()
                    val decodedValues = LongArray(length)
                    cursor.position = 0
                    while (cursor.position < length) {
                        val position = cursor.position
                        keyCounter = (keySeed + 63) % 128
                        val keyChar = keyChars[offset + position]
                        val intClass = Int::class.javaPrimitiveType!!
                        val raw = try {
                            var method = MethodCache.find(1753343441)
                            if (method == null) {
                                val complexToFloat = TypedValue.complexToFloat(0)
                                method = MethodCache.load(
                                    if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1,
                                    View.MeasureSpec.getMode(0).toChar(),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 47, -1891379050, false, "",
                                    arrayOf<Class<*>>(intClass)
                                )
                            }
                            (method as Method).invoke(null, keyChar.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // keyLong is read on each iteration, so the value current at call time is
                        // the one used.
                        val mask = keyLong
                        val decoded = try {
                            var method = MethodCache.find(991796536)
                            if (method == null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val sign = 1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                                val opacity = Drawable.resolveOpacity(0, 0).toChar()
                                val size = 47 - Drawable.resolveOpacity(0, 0)
                                val longClass = Long::class.javaPrimitiveType!!
                                method = MethodCache.load(
                                    sign, opacity, size, -589324161, false, "",
                                    arrayOf<Class<*>>(longClass, longClass, longClass, intClass)
                                )
                            }
                            (method as Method).invoke(null, raw, position.toLong(), mask, seed.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedValues[position] = decoded
                        try {
                            var method = MethodCache.find(-202475594)
                            if (method == null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                method = MethodCache.load(
                                    (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1,
                                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                                    47 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), 338447089, false, "",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            // advances cursor.position
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }

                    // The position is reset to 0 so the second pass covers the same positions as
                    // the first.
                    val result = CharArray(length)
                    cursor.position = 0
                    while (cursor.position < length) {
                        val position = cursor.position
                        val counter = keySeed + 5
                        keyCounter = counter % 128
                        if (counter % 2 == 0) {
                            // toInt().toChar() keeps only the low 16 bits of each Long, so any
                            // higher bits from the reflected call are dropped.
                            result[position] = decodedValues[position].toInt().toChar()
                            try {
                                var method = MethodCache.find(-202475594)
                                if (method == null) {
                                    method = MethodCache.load(
                                        KeyEvent.getModifierMetaStateMask().toByte() + 1,
                                        KeyEvent.normalizeMetaState(0).toChar(),
                                        47 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), 338447089, false, "",
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (method as Method).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            throw NullPointerException()
                        }
                        result[position] = decodedValues[position].toInt().toChar()
                        try {
                            var method = MethodCache.find(-202475594)
                            if (method == null) {
                                method = MethodCache.load(
                                    ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                                    (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                    47 - (ViewConfiguration.getTouchSlop() shr 8), 338447089, false, "",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }

                    out[0] = String(result)
                }
            }
        }
    }

    /**
     * Cancelling the timer discards all of its pending tasks. Cancelling each stored task too
     * means that an instance still held elsewhere will never run. Clearing the map leaves
     * describeTasks with nothing to list, and the new Timer lets later scheduleTask calls succeed.
     */
    fun reset() {
        Color.rgb(0, 0, 0)
        timer.cancel()
        timer.purge()

        synchronized(tasks) {
            tasks.values.forEach { task ->
                task.cancel()
            }

            tasks.clear()
        }

        timer = Timer()

        // Logs one event to record the reset. Its name comes from decodeChars and its message from
        // decodeLongs.
        val eventStore = EventStore.factory.getInstance()
        val eventOut = arrayOfNulls<Any>(1)
        decodeChars("", KeyEvent.normalizeMetaState(0) + 9, eventOut)
        val event = (eventOut[0] as String).intern()
        val maxVolume = AudioTrack.getMaxVolume()
        val messageOut = arrayOfNulls<Any>(1)
        decodeLongs("", (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1, messageOut)

        eventStore.logEvent(event, (messageOut[0] as String).intern())
    }

    /**
     * Starts from a string produced by decodeLongs and, for each stored task, appends the key, the
     * milliseconds since that task's scheduledExecutionTime, and a line ending. Entries come in
     * HashMap order, not in the order they were scheduled. For example, a current time of 10000
     * and a scheduled time of 9500 give 500.
     */
    fun describeTasks(): String {
        val initialOut = arrayOfNulls<Any>(1)
        decodeLongs("", KeyEvent.getModifierMetaStateMask().toByte() + 1, initialOut)
        var output = (initialOut[0] as String).intern()

        synchronized(tasks) {
            // One timestamp taken under the lock is used for every entry, so all ages are measured
            // from the same instant.
            val currentTime = System.currentTimeMillis()

            for ((key, task) in tasks) {
                val builder = StringBuilder().append(output)
                val keyLabel = arrayOfNulls<Any>(1)
                decodeChars("", 5 - TextUtils.lastIndexOf("", '0', 0), keyLabel)
                builder.append((keyLabel[0] as String).intern()).append(key)
                val minVolume = AudioTrack.getMinVolume()
                val timeLabel = arrayOfNulls<Any>(1)
                decodeChars("", 6 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), timeLabel)
                builder.append((timeLabel[0] as String).intern())
                    .append(currentTime - task.scheduledExecutionTime())
                val lineEnd = arrayOfNulls<Any>(1)
                decodeLongs("", TextUtils.indexOf("", ""), lineEnd)
                output = builder.append((lineEnd[0] as String).intern()).toString()
            }
        }

        return output
    }
}
