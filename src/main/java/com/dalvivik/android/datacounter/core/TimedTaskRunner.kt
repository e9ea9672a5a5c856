package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

class TimedTaskRunner(private val action: (AccessibilityEventRecord2) -> Unit) {

    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val activeCount = AtomicInteger(1)
    private val timeoutCount = AtomicInteger(1)

    // Cancels a task that ran past the timeout and moves on to a fresh executor;
    // the old executor shuts itself down once the cancelled task has let go.
    @Synchronized
    private fun resubmit(future: Future<*>, event: AccessibilityEventRecord2) {
        var active = activeCount.incrementAndGet()
        val timeouts = timeoutCount.incrementAndGet()

        val length = PointF.length(0.0f, 0.0f)
        val eventOut = arrayOfNulls<Any>(1)
        decodeXor(
            "", 722170548 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), "", "",
            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(), eventOut
        )
        LogFacade.logEvent((eventOut[0] as String).intern(), buildParams(event, active, timeouts))

        future.cancel(true)
        val previous = executor
        executor = Executors.newSingleThreadExecutor()

        previous.submit(Runnable {
            previous.shutdownNow()
            active = activeCount.decrementAndGet()
            val doneLength = PointF.length(0.0f, 0.0f)
            val doneOut = arrayOfNulls<Any>(1)
            decodeXor(
                "", TextUtils.getCapsMode("", 0, 0), "", "",
                ((if (doneLength > 0.0f) 1 else if (doneLength == 0.0f) 0 else -1) + 24691).toChar(), doneOut
            )
            LogFacade.logEvent((doneOut[0] as String).intern(), buildParams(event, active, timeouts))
        })
    }

    fun execute(event: AccessibilityEventRecord2) {
        val future = executor.submit(Runnable {
            try {
                action(event)
            } catch (t: Throwable) {
                val tagOut = arrayOfNulls<Any>(1)
                decodeXor(
                    "", 612610350 - View.MeasureSpec.getSize(0), "", "",
                    (KeyEvent.getDeadChar(0, 0) + 34252).toChar(), tagOut
                )
                val tag = (tagOut[0] as String).intern()
                val messageOut = arrayOfNulls<Any>(1)
                decodeTable(intArrayOf(), "", false, messageOut)
                LogFacade.logError(tag, t, (messageOut[0] as String).intern(), true)
            }
        })

        try {
            future.get(timeoutMillis, TimeUnit.MILLISECONDS)
        } catch (te: TimeoutException) {
            resubmit(future, event)
        } catch (t: Throwable) {
            val tagOut = arrayOfNulls<Any>(1)
            decodeTable(intArrayOf(), "", false, tagOut)
            val tag = (tagOut[0] as String).intern()
            val messageOut = arrayOfNulls<Any>(1)
            decodeTable(intArrayOf(), "", false, messageOut)
            LogFacade.logError(tag, t, (messageOut[0] as String).intern(), true)
        }
    }

    fun shutdown() {
        executor.shutdownNow()
    }

    companion object {

        private var charTable: CharArray? = null
        private var longKey = 0L
        private var intKey = 0
        private var charKey = '\u0000'

        init {
            initKeys()
        }

        private var timeoutMillis = 60000L

        internal fun initKeys() {
            charTable = charArrayOf()
            longKey = 749374656191123574L
            intKey = 944141390
            charKey = '\u744e'
        }

        // Runs a reflective call and rethrows the underlying cause of a failure.
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

        private fun buildParams(
            event: AccessibilityEventRecord2,
            activeTasks: Int,
            timeouts: Int,
        ): HashMap<String, String> {
            val packageOut = arrayOfNulls<Any>(1)
            decodeXor(
                "", TextUtils.indexOf("", "", 0, 0) + 1362292569, "", "",
                ((ViewConfiguration.getEdgeSlop() shr 16) + 61695).toChar(), packageOut
            )
            val packagePair = (packageOut[0] as String).intern() to event.getPackageName().toString()

            val uptimeMillis = SystemClock.uptimeMillis()
            val activeOut = arrayOfNulls<Any>(1)
            decodeXor(
                "", (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 674399227, "", "",
                (ImageFormat.getBitsPerPixel(0) + 12481).toChar(), activeOut
            )
            val activePair = (activeOut[0] as String).intern() to activeTasks.toString()

            val timeoutsOut = arrayOfNulls<Any>(1)
            decodeXor(
                "", -1421885893 - (ViewConfiguration.getScrollDefaultDelay() shr 16), "", "",
                (KeyEvent.getModifierMetaStateMask().toByte() + 3493).toChar(), timeoutsOut
            )
            return hashMapOf(
                packagePair,
                activePair,
                (timeoutsOut[0] as String).intern() to timeouts.toString()
            )
        }

        // Builds a string from a slice of the shared char table, then applies the
        // per-char mixing, rotation, reversal and shift given by the parameters.
        private fun decodeTable(params: IntArray, flags: String?, reverse: Boolean, out: Array<Any?>) {
            val flagBytes = flags?.toByteArray(charset(""))
            val counter = CharIndex()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            val intType: Class<Int> = Int::class.java

            if (table != null) {
                val tableLength = table.size
                val decoded = CharArray(tableLength)
                var index = 0
                while (index < tableLength) {
                    val tableChar = table[index]
                    decoded[index] = unwrapping {
                        var method: Any? = MethodLoader.lookup(1753581769)
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = MethodLoader.load(
                                -1 - android.os.Process.getGidForName(""),
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                View.getDefaultSize(0, 0) + 47, -1891125874, false, "",
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        (method as Method).invoke(null, tableChar.code) as Char
                    }
                    index++
                }
                table = decoded
            }

            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)

            if (flagBytes != null) {
                val mixed = CharArray(length)
                counter.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = counter.index
                    if (position >= length) {
                        chars = mixed
                        break
                    }
                    val current = chars[position]
                    if (flagBytes[position] == 1.toByte()) {
                        mixed[position] = unwrapping {
                            var method: Any? = MethodLoader.lookup(1472777543)
                            if (method == null) {
                                method = MethodLoader.load(
                                    -1 - TextUtils.indexOf("", '0', 0, 0),
                                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                                    46 - ImageFormat.getBitsPerPixel(0), -1341460480, false, "",
                                    arrayOf<Class<*>>(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        }
                    } else {
                        mixed[position] = unwrapping {
                            var method: Any? = MethodLoader.lookup(-302229819)
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                method = MethodLoader.load(
                                    if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                    46 - TextUtils.lastIndexOf("", '0', 0), 171862914, false, "",
                                    arrayOf<Class<*>>(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        }
                    }
                    previous = mixed[counter.index]
                    unwrapping {
                        var method: Any? = MethodLoader.lookup(-1780062330)
                        if (method == null) {
                            method = MethodLoader.load(
                                ViewConfiguration.getMinimumFlingVelocity() shr 16,
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                                47 - TextUtils.indexOf("", "", 0), 1914985153, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, counter, counter)
                    }
                }
            }

            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }

            if (reverse) {
                val reversed = CharArray(length)
                counter.index = 0
                while (counter.index < length) {
                    reversed[counter.index] = chars[length - counter.index - 1]
                    counter.index = counter.index + 1
                }
                chars = reversed
            }

            if (shift > 0) {
                counter.index = 0
                while (counter.index < length) {
                    chars[counter.index] = chars[counter.index] - params[2]
                    counter.index = counter.index + 1
                }
            }

            out[0] = String(chars)
        }

        // XOR-decodes the data chars with a keystream derived from the seed and key chars.
        private fun decodeXor(seed: String?, offset: Int, data: String?, key: String?, mask: Char, out: Array<Any?>) {
            val keyChars = key?.toCharArray()
            val dataChars = data?.toCharArray()
            val seedChars = seed?.toCharArray()
            val state = CipherState()
            val seedLength = seedChars!!.size
            val seedCopy = CharArray(seedLength)
            val keyLength = keyChars!!.size
            val keyCopy = CharArray(keyLength)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            seedCopy[0] = (seedCopy[0].code xor mask.code).toChar()
            keyCopy[2] = keyCopy[2] + offset.toChar().code
            val dataLength = dataChars!!.size
            val result = CharArray(dataLength)
            val intType: Class<Int> = Int::class.java

            state.position = 0
            while (state.position < dataLength) {
                val first = unwrapping {
                    var method: Any? = MethodLoader.lookup(1564519883)
                    if (method == null) {
                        method = MethodLoader.load(
                            ImageFormat.getBitsPerPixel(0) + 1,
                            KeyEvent.keyCodeFromString("").toChar(),
                            47 - Color.argb(0, 0, 0, 0), -1165848436, false, "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                }
                val second = unwrapping {
                    var method: Any? = MethodLoader.lookup(930467144)
                    if (method == null) {
                        val quartDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = MethodLoader.load(
                            if (quartDegrees > 0.0) 1 else if (quartDegrees == 0.0) 0 else -1,
                            (android.os.Process.myTid() shr 22).toChar(),
                            47 - Color.blue(0), -793251825, false, "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                }

                val seedProduct = seedCopy[state.position % 4].code * 32718
                val keyChar = keyCopy[first]
                unwrapping {
                    var method: Any? = MethodLoader.lookup(-684864854)
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        method = MethodLoader.load(
                            -16777216 - Color.rgb(0, 0, 0),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 47, 821032941, false, "",
                            arrayOf<Class<*>>(Any::class.java, intType, intType)
                        )
                    }
                    (method as Method).invoke(null, state, seedProduct, keyChar.code)
                }

                val secondProduct = seedCopy[second].code * 32718
                val secondKeyChar = keyCopy[first]
                keyCopy[second] = unwrapping {
                    var method: Any? = MethodLoader.lookup(-1396678663)
                    if (method == null) {
                        method = MethodLoader.load(
                            TextUtils.getOffsetAfter("", 0),
                            Color.green(0).toChar(),
                            TextUtils.indexOf("", '0', 0) + 48, 1258447550, false, "",
                            arrayOf<Class<*>>(intType, intType)
                        )
                    }
                    (method as Method).invoke(null, secondProduct, secondKeyChar.code) as Char
                }

                seedCopy[second] = state.key
                val streamChar = state.key
                val position = state.position
                result[position] = ((streamChar.code xor dataChars[position].code).toLong() xor
                        (longKey xor 0x1884aa723846744eL) xor
                        (intKey.toLong() xor 0x1884aa723846744eL).toInt().toLong() xor
                        (charKey.code.toLong() xor 0x1884aa723846744eL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.position = position + 1
            }

            out[0] = String(result)
        }
    }
}
