package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.util.zip.GZIPInputStream

class StringDecoders {
    companion object Decoder {
        private var keyA = -1812204404
        private var keyB = '\u15a9'
        private var keyC = '\ue936'
        private var keyD = '\udd74'
        private var keyE = '\u5d69'
        private var loopState = 0
        private var loopCounter = 1
        private var branchState = 0
        private var branchCounter = 1

        private fun transformChars(
            start: Int,
            length: Int,
            k: String,
            reverse: Boolean,
            maxLength: Int,
        ): String {
            var state = branchState
            branchCounter = (state + 97) % 128
            state += 49
            branchCounter = state % 128
            if (state % 2 == 0) {
                k.toCharArray()
                throw NullPointerException()
            }
            val keyChars = k.toCharArray()
            val cursor = DecodeCursor()
            var transformed = CharArray(maxLength)

            cursor.max = 0

            while (cursor.max < maxLength) {
                val index = cursor.max
                cursor.min = keyChars[index].code
                transformed[index] = (start + cursor.min).toChar()
                val mapped = try {
                    var method = ReflectionCache.lookup(1868233843)
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val intType = Integer.TYPE
                        method = ReflectionCache.resolve(
                            elapsedCpuTime.compareTo(0L) - 1,
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            View.MeasureSpec.getMode(0) + 47,
                            -2003254988,
                            false,
                            "",
                            arrayOf<Class<*>>(intType, intType),
                        )
                    }
                    (method as Method).invoke(null, transformed[index].code, keyA) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                transformed[index] = mapped
                // Advances the cursor
                try {
                    var method = ReflectionCache.lookup(1733184693)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            ViewConfiguration.getMinimumFlingVelocity() shr 16,
                            Color.green(0).toChar(),
                            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 47,
                            -2138279438,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            if (length > 0) {
                cursor.max2 = length

                val tempCopy = CharArray(maxLength)
                System.arraycopy(transformed, 0, tempCopy, 0, maxLength)

                val rotated = cursor.max2 // number of characters to rotate

                // Rotate by copying characters from tempCopy into transformed
                System.arraycopy(
                    tempCopy,
                    0, // start position in tempCopy
                    transformed, // destination array
                    maxLength - rotated, // start position in transformed
                    rotated, // number of elements to copy
                )

                System.arraycopy(
                    tempCopy,
                    rotated, // start position in tempCopy
                    transformed, // destination array
                    0, // start position in transformed
                    maxLength - rotated, // number of elements to copy
                )
            }

            if (reverse) {
                branchCounter = (branchState + 17) % 128

                val reversed = CharArray(maxLength)
                cursor.max = 0

                while (cursor.max < maxLength) {
                    reversed[cursor.max] = transformed[maxLength - cursor.max - 1]
                    // Advances the cursor
                    try {
                        var method = ReflectionCache.lookup(1733184693)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                (Process.getThreadPriority(0) + 20) shr 6,
                                View.resolveSizeAndState(0, 0, 0).toChar(),
                                16777263 + Color.rgb(0, 0, 0),
                                -2138279438,
                                false,
                                "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java),
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                transformed = reversed
            }

            return String(transformed)
        }

        private fun decryptBlocks(key: String, messageLength: Int): String {
            branchCounter = (branchState + 99) % 128
            val keyValues = key.toCharArray()

            val cursor = CharCursor()
            val transformedChars = CharArray(keyValues.size)
            cursor.index = 0
            val pair = CharArray(2)
            val intType = Integer.TYPE

            while (cursor.index < keyValues.size) {
                pair[0] = keyValues[cursor.index]
                pair[1] = keyValues[cursor.index + 1]
                var sum = 58224

                // 16 rounds over the character pair
                for (round in 0 until 16) {
                    branchState = (branchCounter + 49) % 128
                    val second = pair[1]
                    val first = pair[0]
                    val firstMixed = (first.code + sum) xor
                        ((first.code shl 4) + (keyD.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val firstShifted = first.code ushr 5
                    val newSecond = try {
                        var method = ReflectionCache.lookup(-1970263420)
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            method = ReflectionCache.resolve(
                                globalActionKeyTimeout.compareTo(0L) - 1,
                                (elapsedRealtimeNanos.compareTo(0L) - 1).toChar(),
                                TextUtils.indexOf("", '0', 0) + 48,
                                1834096579,
                                false,
                                "",
                                arrayOf<Class<*>>(intType, intType, intType, intType),
                            )
                        }
                        (method as Method).invoke(null, second.code, firstMixed, firstShifted, keyE.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[1] = newSecond
                    val current = pair[0]
                    val secondMixed = (newSecond.code + sum) xor
                        ((newSecond.code shl 4) + (keyB.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val secondShifted = newSecond.code ushr 5
                    val newFirst = try {
                        var method = ReflectionCache.lookup(-1970263420)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                View.resolveSize(0, 0),
                                TextUtils.indexOf("", "", 0).toChar(),
                                View.combineMeasuredStates(0, 0) + 47,
                                1834096579,
                                false,
                                "",
                                arrayOf<Class<*>>(intType, intType, intType, intType),
                            )
                        }
                        (method as Method).invoke(null, current.code, secondMixed, secondShifted, keyC.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newFirst
                    sum -= 40503
                }

                val index = cursor.index
                transformedChars[index] = pair[0]
                transformedChars[index + 1] = pair[1]
                // Advances the cursor
                try {
                    var method = ReflectionCache.lookup(703317926)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        method = ReflectionCache.resolve(
                            TextUtils.lastIndexOf("", '0', 0) + 1,
                            (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                            elapsedCpuTime.compareTo(0L) + 46,
                            -836109599,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(transformedChars, 0, messageLength)
        }

        private fun deliver(s: String, function: (DecodeResult) -> Unit, thread: HandlerThread) {
            try {
                function(DecodedPayload(s))
            } catch (e: Throwable) {
                val tag = decryptBlocks(
                    "",
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 39,
                ).intern()
                val message = transformChars(
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 201,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3,
                    "",
                    false,
                    7 - View.MeasureSpec.getSize(0),
                ).intern()
                AppLogger.error(tag, e, message)
            }
            thread.quit()
            loopCounter = (loopState + 97) % 128
        }

        private fun readGzipText(stream: InputStream): String {
            val reader = InputStreamReader(GZIPInputStream(stream), Charsets.UTF_8)
            val bufferedReader = BufferedReader(reader, 8192)
            val text = bufferedReader.use { it.readText() }
            loopCounter = (loopState + 41) % 128
            return text
        }

        fun decodeCompressed(s: String): String {
            val bytes = s.toByteArray(Charsets.UTF_8)
            val decoded = Base64.decode(bytes, 0)!!
            val text = readGzipText(ByteArrayInputStream(decoded))
            val marker = decryptBlocks("", ExpandableListView.getPackedPositionGroup(0L) + 1).intern()
            val result = text.replace(marker, "")
            val next = loopState + 117
            loopCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        fun dispatch(s: String, function: (DecodeResult) -> Unit) {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val start = 241 - degrees.compareTo(0.0)
            val rotation = 20 - KeyEvent.normalizeMetaState(0)
            val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 22
            val name = transformChars(start, rotation, "", true, length).intern()
            val thread = HandlerThread(name)
            thread.start()
            Handler(thread.looper).post { deliver(s, function, thread) }
            loopCounter = (loopState + 57) % 128
        }
    }
}
