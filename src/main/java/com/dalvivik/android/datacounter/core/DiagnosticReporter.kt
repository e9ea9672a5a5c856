package com.dalvivik.android.datacounter.core

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.security.advancedprotection.AdvancedProtectionManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign

class DiagnosticReporter(private val settings: ContextBundle, private val context: Context) : BaseSource(DefaultsLoader(settings), settings.options) {

    private fun resolveAdvancedTag(): String {
        stateB = (stateA + 53) % 128
        val am = context.getSystemService(AdvancedProtectionManager::class.java)
        if (am == null) {
            val parity = stateA + 53
            stateB = parity % 128
            if (parity % 2 == 0) {
                val results = arrayOfNulls<Any>(1)
                decryptString("", KeyEvent.getModifierMetaStateMask().toByte() + 58, results)
                return (results[0] as String).intern()
            }
            val results = arrayOfNulls<Any>(1)
            decryptString("", 27 - KeyEvent.getModifierMetaStateMask().toByte(), results)
            return (results[0] as String).intern()
        }
        if (am.isAdvancedProtectionEnabled) {
            stateB = (stateA + 107) % 128
            val results = arrayOfNulls<Any>(1)
            decryptBlock(intArrayOf(), TextUtils.getTrimmedLength("") + 7, results)
            return (results[0] as String).intern()
        }
        val results = arrayOfNulls<Any>(1)
        decryptBlock(intArrayOf(), (ViewConfiguration.getFadingEdgeLength() shr 16) + 8, results)
        return (results[0] as String).intern()
    }

    companion object {
        private var keyTable: IntArray? = null

        private var keyCharA: Char = 0.toChar()
        private var keyCharB: Char = 0.toChar()
        private var keyCharC: Char = 0.toChar()
        private var keyCharD: Char = 0.toChar()
        private var stateA: Int = 0
        private var stateB: Int = 1
        private var stateC: Int = 1
        private var stateD: Int = 0
        private var stateE: Int = 1
        private var stateF: Int = 0

        internal fun initKeys() {
            keyTable = intArrayOf()
            keyCharA = 41532.toChar()
            keyCharB = 38723.toChar()
            keyCharC = 20112.toChar()
            keyCharD = 25216.toChar()
        }

        init {
            initKeys()
            Color.argb(0, 0, 0, 0)
            stateF = (stateC + 107) % 128
        }

        // Block decryption of packed int pairs; each round step is resolved reflectively.
        private fun decryptBlock(input: IntArray, length: Int, results: Array<Any?>) {
            val cwc = ConstructorWords()
            val data = CharArray(4)
            val output = CharArray(input.size * 2)
            var table = keyTable
            val intType = Integer.TYPE
            if (table != null) {
                val converted = IntArray(table.size)
                for (index in table.indices) {
                    val value = try {
                        val args = arrayOf<Any?>(table[index])
                        var method = MethodCache.find(1752985949)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getEdgeSlop() shr 16,
                                TextUtils.getCapsMode("", 0, 0).toChar(),
                                48 - SystemClock.elapsedRealtime().sign,
                                -1883354086,
                                false,
                                "",
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                table = converted
            }
            val keyCount = table!!.size
            val roundKeys = IntArray(keyCount)
            var source = keyTable
            if (source != null) {
                stateD = (stateE + 83) % 128
                val converted = IntArray(source.size)
                for (index in source.indices) {
                    val value = try {
                        val args = arrayOf<Any?>(source[index])
                        var method = MethodCache.find(1752985949)
                        if (method == null) {
                            method = MethodCache.load(
                                KeyEvent.getDeadChar(0, 0),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 46,
                                -1883354086,
                                false,
                                "",
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                source = converted
            }
            System.arraycopy(source!!, 0, roundKeys, 0, keyCount)

            cwc.index = 0

            while (cwc.index < input.size) {
                stateD = (stateE + 59) % 128
                val position = cwc.index
                val first = input[position]
                data[0] = (first shr 16).toChar()
                data[1] = first.toChar()
                data[2] = (input[position + 1] shr 16).toChar()
                data[3] = input[position + 1].toChar()
                cwc.i = (data[0].code shl 16) + data[1].code
                cwc.j = (data[2].code shl 16) + data[3].code
                ConstructorWords.reverse(roundKeys)
                var round = 0
                while (round < 16) {
                    val parity = stateE + 9
                    stateD = parity % 128
                    if (parity % 2 != 0) {
                        cwc.i = cwc.i xor roundKeys[round]
                        val rv = ConstructorWords.getAdvice(cwc.i)
                        val next = try {
                            val xiz = arrayOfNulls<Any>(4)
                            xiz[3] = cwc
                            xiz[2] = cwc
                            xiz[1] = rv
                            xiz[0] = cwc
                            var method = MethodCache.find(2029403820)
                            if (method == null) {
                                method = MethodCache.load(
                                    ViewConfiguration.getTapTimeout() shr 16,
                                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 47,
                                    -1623981077,
                                    false,
                                    "",
                                    arrayOf<Class<*>>(Any::class.java, intType, Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *xiz) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        cwc.i = cwc.j
                        cwc.j = next
                        round += 114
                        continue
                    }
                    cwc.i = cwc.i xor roundKeys[round]
                    val rv = ConstructorWords.getAdvice(cwc.i)
                    val next = try {
                        val xiz = arrayOfNulls<Any>(4)
                        xiz[3] = cwc
                        xiz[2] = cwc
                        xiz[1] = rv
                        xiz[0] = cwc
                        var method = MethodCache.find(2029403820)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                TextUtils.getTrimmedLength("") + 47,
                                -1623981077,
                                false,
                                "",
                                arrayOf<Class<*>>(Any::class.java, intType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *xiz) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    cwc.i = cwc.j
                    cwc.j = next
                    round++
                }
                val a_6 = cwc.i
                cwc.i = cwc.j
                val b_7 = cwc.i
                cwc.j = a_6
                val lower = a_6 xor roundKeys[16]
                cwc.j = lower
                val upper = b_7 xor roundKeys[17]
                cwc.i = upper
                data[0] = (upper ushr 16).toChar()
                data[1] = upper.toChar()
                data[2] = (lower ushr 16).toChar()
                data[3] = lower.toChar()
                ConstructorWords.reverse(roundKeys)
                val offset = cwc.index
                output[offset * 2] = data[0]
                output[offset * 2 + 1] = data[1]
                output[offset * 2 + 2] = data[2]
                output[offset * 2 + 3] = data[3]
                // Advances the block index.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cwc
                    args[0] = cwc
                    var method = MethodCache.find(1974258092)
                    if (method == null) {
                        method = MethodCache.load(
                            ViewConfiguration.getEdgeSlop() shr 16,
                            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            47 - ExpandableListView.getPackedPositionForGroup(0).sign,
                            -1838222101,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            results[0] = String(output, 0, length)
        }

        // Decrypts a string two chars at a time in 16 rounds; each half-round is resolved reflectively.
        private fun decryptString(encoded: String?, length: Int, results: Array<Any?>) {
            var counter = stateD
            val parity = counter + 7
            stateE = parity % 128
            if (parity % 2 == 0) {
                throw NullPointerException()
            }
            val chars: CharArray?
            if (encoded != null) {
                counter += 95
                stateE = counter % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val source = chars!!
            val cursor = PairCursor()
            val output = CharArray(source.size)
            cursor.position = 0
            val pair = CharArray(2)
            val intType = Integer.TYPE
            while (cursor.position < source.size) {
                val step = stateD + 91
                stateE = step % 128
                val position = cursor.position
                if (step % 2 == 0) {
                    pair[0] = source[position]
                    pair[1] = source[position]
                } else {
                    pair[0] = source[position]
                    pair[1] = source[position + 1]
                }
                var sum = 58224
                for (round in 0 until 16) {
                    val right = pair[1]
                    val left = pair[0]
                    val mixedLeft = (left.code + sum) xor
                        ((left.code shl 4) + (keyCharC.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val newRight = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyCharD.code
                        args[2] = shiftedLeft
                        args[1] = mixedLeft
                        args[0] = right.code
                        var method = MethodCache.find(-1970263420)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = MethodCache.load(
                                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                SystemClock.uptimeMillis().sign + 46,
                                1834096579,
                                false,
                                "",
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[1] = newRight
                    val current = pair[0]
                    val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (keyCharA.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val newLeft = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyCharB.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = current.code
                        var method = MethodCache.find(-1970263420)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getTapTimeout() shr 16,
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 47,
                                1834096579,
                                false,
                                "",
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    sum -= 40503
                }
                val offset = cursor.position
                output[offset] = pair[0]
                output[offset + 1] = pair[1]
                // Advances the cursor to the next pair.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    var method = MethodCache.find(703317926)
                    if (method == null) {
                        method = MethodCache.load(
                            1 - SystemClock.uptimeMillis().sign,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 47,
                            -836109599,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            results[0] = String(output, 0, length)
        }
    }

    override fun getSourceName(): String {
        stateB = (stateA + 61) % 128
        return App.Holder.store().sourceName().also { stateA = (stateB + 41) % 128 }
    }

    override fun collectAndSend() {
        val params = HashMap<String, String>()
        params.putAll(StoreProvider.getStore(context).snapshot())

        val logger = EventLogger.getInstance()
        val results = arrayOfNulls<Any>(1)
        decryptBlock(intArrayOf(), Process.getElapsedCpuTime().sign + 15, results)
        logger.logWithParams((results[0] as String).intern(), params)

        sendDeviceInfo()
        val check = stateA + 101
        stateB = check % 128
        if (check % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private fun sendDeviceInfo() {
        val sdk = Build.VERSION.SDK_INT
        val extra: String
        if (sdk >= 36) {
            val parity = stateA + 19
            stateB = parity % 128
            val result = runCatching {
                if (parity % 2 == 0) {
                    resolveAdvancedTag()
                    throw NullPointerException()
                }
                resolveAdvancedTag()
            }
            val error = result.exceptionOrNull()
            if (error == null) {
                val check = stateA + 95
                stateB = check % 128
                if (check % 2 == 0) {
                    throw NullPointerException()
                }
                extra = result.getOrThrow()
            } else {
                val maxVolume = AudioTrack.getMaxVolume()
                val results = arrayOfNulls<Any>(1)
                decryptString("", (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 6, results)
                extra = (results[0] as String).intern() + error.message
            }
        } else {
            val results = arrayOfNulls<Any>(1)
            decryptString("", 17 - View.resolveSizeAndState(0, 0, 0), results)
            val prefix = (results[0] as String).intern() + sdk
            val complexToFloat = TypedValue.complexToFloat(0)
            val suffixResults = arrayOfNulls<Any>(1)
            decryptBlock(intArrayOf(), (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 19, suffixResults)
            extra = prefix + (suffixResults[0] as String).intern()
        }

        val logger = EventLogger.getInstance()
        val nameResults = arrayOfNulls<Any>(1)
        decryptString("", ExpandableListView.getPackedPositionChild(0L) + 19, nameResults)
        val eventName = (nameResults[0] as String).intern()
        val labelResults = arrayOfNulls<Any>(1)
        decryptBlock(intArrayOf(), (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 6, labelResults)
        logger.logEventWithParams(eventName, (labelResults[0] as String).intern() + extra)
    }
}
