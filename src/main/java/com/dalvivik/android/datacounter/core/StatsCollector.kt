package com.dalvivik.android.datacounter.core

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StatsCollector {
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)

    private val statsSource: StatsSource = DefaultStatsSource()


    fun getStats(context: Context) : HashMap<String, Any?> {
        submitFlow = (collectFlow + 57) % 128
        val callable: Callable<HashMap<String, Any?>> = Callable {
            collectOnExecutor(this, context)
        }

        val future = executor.submit(callable)

        val stats = future.get()
        val next = collectFlow + 121
        submitFlow = next % 128
        if (next % 2 == 0) {
            24 / 0
        }
        return stats
    }

    private fun collectStats(context: Context) : HashMap<String, Any?> {
        val time = System.currentTimeMillis()

        val networkState = NetworkInfoHelper.getNetworkState(context)
        val wifi = NetworkInfoHelper.getWifiDetails(context)

        val map = hashMapOf<String, Any?>()

        try {
            val batteryKey = arrayOfNulls<Any>(1)
            decodeBlockString("", 2 - (ViewConfiguration.getFadingEdgeLength() shr 16), batteryKey)
            map[(batteryKey[0] as String).intern()] = NetworkInfoHelper.getBatteryLevel(context)

            val uptime = SystemClock.uptimeMillis()
            val displayKey = arrayOfNulls<Any>(1)
            decodeXorString("", if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1, displayKey)
            map[(displayKey[0] as String).intern()] = NetworkInfoHelper.isDisplayActive(context)

            val stateNameKey = arrayOfNulls<Any>(1)
            decodeBlockString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 2, stateNameKey)
            map[(stateNameKey[0] as String).intern()] = networkState.name

            val threadTime = SystemClock.currentThreadTimeMillis()
            val stateEnabledKey = arrayOfNulls<Any>(1)
            decodeBlockString("", (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 2, stateEnabledKey)
            map[(stateEnabledKey[0] as String).intern()] = networkState.enabled

            val ssidKey = arrayOfNulls<Any>(1)
            decodeXorString("", 1 - (ViewConfiguration.getJumpTapTimeout() shr 16), ssidKey)
            map[(ssidKey[0] as String).intern()] = wifi.ssid

            val cpuTime = Process.getElapsedCpuTime()
            val timeKey = arrayOfNulls<Any>(1)
            decodeXorString("", if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1, timeKey)
            map[(timeKey[0] as String).intern()] = time

            val bssidKey = arrayOfNulls<Any>(1)
            decodeBlockString("", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 4, bssidKey)
            map[(bssidKey[0] as String).intern()] = wifi.bssid

            val linkSpeedKey = arrayOfNulls<Any>(1)
            decodeBlockString("", 5 - Color.red(0), linkSpeedKey)
            map[(linkSpeedKey[0] as String).intern()] = wifi.linkSpeed

            val timeZoneKey = arrayOfNulls<Any>(1)
            decodeXorString("", 1 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), timeZoneKey)
            map[(timeZoneKey[0] as String).intern()] = NetworkInfoHelper.getTimeZoneId()

            val degreeCpuTime = Process.getElapsedCpuTime()
            val degreeKey = arrayOfNulls<Any>(1)
            decodeBlockString("", (if (degreeCpuTime < 0L) -1 else if (degreeCpuTime == 0L) 0 else 1) + 6, degreeKey)
            map[(degreeKey[0] as String).intern()] = networkState.degree

            val featuresKey = arrayOfNulls<Any>(1)
            decodeXorString("", View.resolveSize(0, 0) + 1, featuresKey)
            map[(featuresKey[0] as String).intern()] = NetworkInfoHelper.getSystemFeatures(context)

            val versionKey = arrayOfNulls<Any>(1)
            decodeXorString("", KeyEvent.keyCodeFromString("") + 1, versionKey)
            map[(versionKey[0] as String).intern()] = NetworkInfoHelper.getVersionCode(context)

            val collectedCpuTime = Process.getElapsedCpuTime()
            val collectedAtKey = arrayOfNulls<Any>(1)
            decodeXorString("", if (collectedCpuTime < 0L) -1 else if (collectedCpuTime == 0L) 0 else 1, collectedAtKey)
            map[(collectedAtKey[0] as String).intern()] = System.currentTimeMillis()

            val floatValue = TypedValue.complexToFloat(0)
            val cachedKey = arrayOfNulls<Any>(1)
            decodeBlockString("", 2 - (if (floatValue > 0f) 1 else if (floatValue == 0f) 0 else -1), cachedKey)
            val cachedName = (cachedKey[0] as String).intern()

            val cachedValue: String
            if(networkState.cached) {
                val cachedText = arrayOfNulls<Any>(1)
                decodeXorString("", 1 - (ViewConfiguration.getWindowTouchSlop() shr 8), cachedText)
                cachedValue = (cachedText[0] as String).intern()
                submitFlow = (collectFlow + 103) % 128
            } else {
                val uncachedText = arrayOfNulls<Any>(1)
                decodeXorString("", 1 - View.combineMeasuredStates(0, 0), uncachedText)
                cachedValue = (uncachedText[0] as String).intern()
            }

            map[cachedName] = cachedValue
            collectFlow = (submitFlow + 61) % 128

            // Call executed on any failures during the info gathering.
        } catch(e: Throwable) {
            val floatValue = TypedValue.complexToFloat(0)
            val errorKey = arrayOfNulls<Any>(1)
            decodeXorString("", (if (floatValue > 0f) 1 else if (floatValue == 0f) 0 else -1) + 1, errorKey)
            Logger.log((errorKey[0] as String).intern(), e)
            TextUtils.indexOf("", "", 0)
        }

        return map
    }

    companion object {
        private val leftRoundKey = '\ub7ca'
        private val leftRoundShiftKey = '\uddd4'
        private val rightRoundKey = '\u24d1'
        private val rightRoundShiftKey = '\ue689'
        private val xorSeed = 6843696750832384135L

        // Control-flow counters; their parity guards the branches below.
        private var collectFlow = 0
        private var submitFlow = 1
        private var decodeFlow = 0
        private var decodeStep = 1

        private fun collectOnExecutor(collector: StatsCollector, context: Context) : HashMap<String, Any?> {
            submitFlow = (collectFlow + 45) % 128
            val stats = collector.collectStats(context)
            val next = submitFlow + 45
            collectFlow = next % 128
            if (next % 2 != 0) {
                82 / 0
            }
            return stats
        }

        // Decodes an encoded key pairwise with 16 rounds whose round function is resolved reflectively.
        private fun decodeBlockString(encoded: String, length: Int, out: Array<Any?>) {
            val step = decodeStep + 81
            var next = step % 128
            decodeFlow = next
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            next += 69
            decodeStep = next % 128
            if (next % 2 == 0) {
                encoded.toCharArray()
                throw NullPointerException()
            }
            val chars = encoded.toCharArray()
            val cursor = BlockCursor()
            val decoded = CharArray(chars.size)
            cursor.index = 0
            val block = CharArray(2)
            while (cursor.index < chars.size) {
                val start = cursor.index
                block[0] = chars[start]
                block[1] = chars[start + 1]
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    val left = block[0]
                    val rightMix = (left.code + sum) xor
                            ((left.code shl 4) + (rightRoundKey.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val rightShift = left.code ushr 5
                    val rightShiftKey = rightRoundShiftKey
                    val intType = Int::class.javaPrimitiveType!!
                    val newRight = try {
                        val rightArgs = arrayOf<Any?>(right.code, rightMix, rightShift, rightShiftKey.code)
                        var method = MethodCache.lookup(-1970263420)
                        if (method == null) {
                            val offsetAfter = TextUtils.getOffsetAfter("", 0)
                            val keyChar = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                            val floatValue = TypedValue.complexToFloat(0)
                            method = MethodCache.load(offsetAfter, keyChar,
                                47 - (if (floatValue > 0f) 1 else if (floatValue == 0f) 0 else -1), 1834096579,
                                false, "", arrayOf<Class<*>>(intType, intType, intType, intType))
                        }
                        (method as Method).invoke(null, *rightArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[1] = newRight
                    val currentLeft = block[0]
                    val leftMix = (newRight.code + sum) xor
                            ((newRight.code shl 4) + (leftRoundKey.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val leftShift = newRight.code ushr 5
                    val leftShiftKey = leftRoundShiftKey
                    val newLeft = try {
                        val leftArgs = arrayOf<Any?>(currentLeft.code, leftMix, leftShift, leftShiftKey.code)
                        var method = MethodCache.lookup(-1970263420)
                        if (method == null) {
                            method = MethodCache.load(View.MeasureSpec.getMode(0),
                                (Process.getGidForName("") + 1).toChar(),
                                47 - (ViewConfiguration.getTapTimeout() shr 16), 1834096579, false, "",
                                arrayOf<Class<*>>(intType, intType, intType, intType))
                        }
                        (method as Method).invoke(null, *leftArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    sum -= 40503
                }
                val end = cursor.index
                decoded[end] = block[0]
                decoded[end + 1] = block[1]
                try {
                    val advanceArgs = arrayOf<Any?>(cursor, cursor)
                    var method = MethodCache.lookup(703317926)
                    if (method == null) {
                        method = MethodCache.load(Color.blue(0), AndroidCharacter.getMirror('0') - 48,
                            ((Process.getThreadPriority(0) + 20) shr 6) + 47, -836109599, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(decoded, 0, length)
        }

        // Decodes an encoded key by mixing each char with a reflectively resolved function of its position.
        private fun decodeXorString(encoded: String, length: Int, out: Array<Any?>) {
            var next = (decodeStep + 119) % 128
            decodeFlow = next
            next += 47
            decodeStep = next % 128
            if (next % 2 == 0) {
                encoded.toCharArray()
                throw NullPointerException()
            }
            val chars = encoded.toCharArray()
            val cursor = XorCursor()
            val decoded = XorCursor.prepare(xorSeed xor 0xe57a37bd5ae47052UL.toLong(), chars, length)
            cursor.index = 4
            while (cursor.index < decoded.size) {
                val pos = cursor.index
                decodeStep = (decodeFlow + 55) % 128
                val offset = pos - 4
                cursor.offset = offset
                val mixed = (decoded[pos].code xor decoded[pos % 4].code).toLong()
                val position = offset.toLong()
                val seed = xorSeed
                decoded[pos] = try {
                    val args = arrayOf<Any?>(mixed, position, seed)
                    var method = MethodCache.lookup(-1728243041)
                    if (method == null) {
                        val repeatShift = ViewConfiguration.getKeyRepeatTimeout() shr 16
                        val gidChar = (-1 - Process.getGidForName("")).toChar()
                        val uptime = SystemClock.uptimeMillis()
                        val nameLength = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 46
                        val longType = Long::class.javaPrimitiveType!!
                        method = MethodCache.load(repeatShift, gidChar, nameLength, 2134845400, false, "",
                            arrayOf<Class<*>>(longType, longType, longType))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    val advanceArgs = arrayOf<Any?>(cursor, cursor)
                    var method = MethodCache.lookup(-1232342361)
                    if (method == null) {
                        method = MethodCache.load(Color.alpha(0), (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                            (Process.myPid() shr 22) + 47, 1363791840, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }
    }

}
