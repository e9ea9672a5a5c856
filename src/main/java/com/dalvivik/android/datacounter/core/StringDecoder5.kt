package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class StringDecoder5 : BaseHandler() {

    override fun valueType(): Class<*> {
        val i = cursorH + 119
        cursorG = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return Any::class.java
    }

    override fun keyName(): String {
        val i = cursorH + 59
        cursorG = i % 128
        val decoded: Any?
        if (i % 2 != 0) {
            val key = 11644 shl (ViewConfiguration.getScrollBarFadeDuration() + 46)
            val result = arrayOfNulls<Any>(1)
            decodeWithKey("", key, result)
            decoded = result[0]
        } else {
            val key = 15727 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val result = arrayOfNulls<Any>(1)
            decodeWithKey("", key, result)
            decoded = result[0]
        }
        return (decoded as String).intern()
    }

    override fun matches(
        map: Map<*, *>,
        list: List<*>,
        record: AccessibilityEventRecord2,
        key: String,
        args: Array<Any?>
    ): Boolean {
        if (args.isNotEmpty()) {
            var counter = cursorG
            cursorH = (counter + 97) % 128
            if (args.size >= 2) {
                val condition = args[0]
                if (condition != null) {
                    counter += 109
                    cursorH = counter % 128
                    if (if (counter % 2 == 0) condition != null else args[1] != null) {
                        val value = MapUpdater.resolve(map as MutableMap<*, *>, key, args[1])
                        val current = args[0]
                        val firstLength = 1 - TextUtils.getOffsetAfter("", 0)
                        val firstOffset = (63 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte()
                        val first = arrayOfNulls<Any>(1)
                        decodeChars("", firstLength, firstOffset, first)
                        if (current == (first[0] as String).intern()) {
                            return isEmptyValue(value)
                        }
                        val secondLength = MotionEvent.axisFromString("") + 3
                        val secondOffset = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 2).toByte()
                        val second = arrayOfNulls<Any>(1)
                        decodeChars("", secondLength, secondOffset, second)
                        if (current == (second[0] as String).intern()) {
                            cursorG = (cursorH + 43) % 128
                            if (!isEmptyValue(value)) {
                                val step = cursorG + 5
                                cursorH = step % 128
                                return step % 2 != 0
                            }
                            return false
                        }
                        val thirdKey = 65053 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val third = arrayOfNulls<Any>(1)
                        decodeWithKey("", thirdKey, third)
                        if (current == (third[0] as String).intern()) {
                            return value == null
                        }
                        val fourthLength = TextUtils.indexOf("", '0', 0, 0) + 3
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val fourthOffset =
                            (67 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toByte()
                        val fourth = arrayOfNulls<Any>(1)
                        decodeChars("\u3637\u3637", fourthLength, fourthOffset, fourth)
                        if (current == (fourth[0] as String).intern()) {
                            return value != null
                        }
                        val fifthLength = View.resolveSize(0, 0) + 3
                        val fifthOffset = (52 - Color.green(0)).toByte()
                        val fifth = arrayOfNulls<Any>(1)
                        decodeChars("", fifthLength, fifthOffset, fifth)
                        if (current != (fifth[0] as String).intern()) {
                            return false
                        }
                        if (value != null) {
                            val step = cursorG + 111
                            cursorH = step % 128
                            if (step % 2 == 0) {
                                isEmptyValue(value)
                                throw NullPointerException()
                            }
                            if (!isEmptyValue(value)) {
                                return false
                            }
                        }
                        return true
                    }
                }
            }
        }
        onInvalidArguments()
        ViewConfiguration.getEdgeSlop()
        return false
    }

    // Null, empty strings and lists or maps holding only empty values count as empty; numbers never do.
    private fun isEmptyValue(value: Any?): Boolean {
        if (value == null) {
            return true
        }
        val isNumber: Boolean
        if (value is Int) {
            cursorH = (cursorG + 49) % 128
            isNumber = true
        } else {
            isNumber = value is Long
        }
        if (isNumber) {
            return false
        }
        if (value is String) {
            return value.length == 0
        }
        if (value is List<*>) {
            val items: Iterable<*> = value
            if (items is Collection<*>) {
                cursorH = (cursorG + 57) % 128
                if (items.isEmpty()) {
                    return true
                }
            }
            val iterator = items.iterator()
            do {
                if (!iterator.hasNext()) {
                    return true
                }
            } while (isEmptyValue(iterator.next()))
        } else if (value is Map<*, *>) {
            cursorH = (cursorG + 65) % 128
            if (!value.isEmpty()) {
                val i = cursorG + 85
                cursorH = i % 128
                if (i % 2 == 0) {
                    value.values
                    throw NullPointerException()
                }
                val values: Iterable<*> = value.values
                var allEmpty = true
                var checkEach = true
                if (values is Collection<*>) {
                    val step = cursorH + 15
                    cursorG = step % 128
                    if (step % 2 != 0) {
                        values.isEmpty()
                        throw NullPointerException()
                    }
                    if (values.isEmpty()) {
                        checkEach = false
                    }
                }
                if (checkEach) {
                    for (item in values) {
                        if (!isEmptyValue(item)) {
                            allEmpty = false
                            break
                        }
                    }
                }
                if (!allEmpty) {
                    return false
                }
            }
            return true
        }
        return false
    }

    companion object {
        private var keyMask = 0L
        private var charTable: CharArray? = null
        private var tableWidth = '\u0000'
        private var cursorG = 0
        private var cursorH = 1
        private var initStep = 1
        private var decodeCursor = 0
        private var decodeStep = 1
        private var initCursor = 0

        init {
            initKeys()
            Color.rgb(0, 0, 0)
            ViewConfiguration.getMaximumDrawingCacheSize()
            Color.red(0)
            android.os.Process.getThreadPriority(0)
            AudioTrack.getMinVolume()
            Color.red(0)
            KeyEvent.keyCodeFromString("")
            TextUtils.indexOf("", "")
            Drawable.resolveOpacity(0, 0)
            View.resolveSizeAndState(0, 0, 0)
            Marker(0.toByte())
            val i = initStep + 63
            initCursor = i % 128
            if (i % 2 != 0) {
                val unreachable = 25 / 0
            }
        }

        // Restores a string encoded pairwise against the char table, then unmasks every char.
        private fun decodeChars(encoded: String?, length: Int, offset: Byte, result: Array<Any?>) {
            val intType: Class<*> = Int::class.javaPrimitiveType!!
            val chars: CharArray?
            if (encoded != null) {
                decodeStep = (decodeCursor + 91) % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = DecodeState()
            var table = charTable
            if (table != null) {
                val size = table.size
                val converted = CharArray(size)
                for (index in 0 until size) {
                    val c = table[index]
                    val value = try {
                        val methodArgs = arrayOf<Any?>(c.code)
                        var method = MethodCache.find(1753134904)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getKeyRepeatTimeout() shr 16,
                                View.MeasureSpec.getMode(0).toChar(),
                                Color.blue(0) + 47,
                                -1883469185, false, "",
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        (method as Method).invoke(null, *methodArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                table = converted
            }
            val width = try {
                val methodArgs = arrayOf<Any?>(tableWidth.code)
                var method = MethodCache.find(1753134904)
                if (method == null) {
                    method = MethodCache.load(
                        ViewConfiguration.getScrollDefaultDelay() shr 16,
                        View.resolveSize(0, 0).toChar(),
                        Gravity.getAbsoluteGravity(0, 0) + 47,
                        -1883469185, false, "",
                        arrayOf<Class<*>>(intType)
                    )
                }
                ((method as Method).invoke(null, *methodArgs) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            val pairLength: Int
            if (length % 2 != 0) {
                pairLength = length - 1
                decoded[pairLength] = (chars!![pairLength].code - offset).toChar()
            } else {
                pairLength = length
            }
            if (pairLength > 1) {
                state.index = 0
                decodeCursor = (decodeStep + 73) % 128
                while (true) {
                    val index = state.index
                    if (index >= pairLength) {
                        break
                    }
                    val step = decodeCursor + 17
                    decodeStep = step % 128
                    state.firstChar = chars!![index]
                    state.secondChar = if (step % 2 == 0) chars[0] else chars[index + 1]
                    if (state.firstChar == state.secondChar) {
                        decoded[index] = (state.firstChar.code - offset).toChar()
                        decoded[index + 1] = (state.secondChar.code - offset).toChar()
                    } else {
                        val column = try {
                            val methodArgs = arrayOfNulls<Any>(13)
                            methodArgs[12] = state
                            methodArgs[11] = width
                            methodArgs[10] = state
                            methodArgs[9] = state
                            methodArgs[8] = width
                            methodArgs[7] = state
                            methodArgs[6] = state
                            methodArgs[5] = width
                            methodArgs[4] = state
                            methodArgs[3] = state
                            methodArgs[2] = width
                            methodArgs[1] = state
                            methodArgs[0] = state
                            var method = MethodCache.find(2079604474)
                            if (method == null) {
                                method = MethodCache.load(
                                    View.getDefaultSize(0, 0),
                                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                                    47 - TextUtils.getOffsetAfter("", 0),
                                    -1674181699, false, "",
                                    arrayOf<Class<*>>(
                                        Any::class.java,
                                        Any::class.java,
                                        intType,
                                        Any::class.java,
                                        Any::class.java,
                                        intType,
                                        Any::class.java,
                                        Any::class.java,
                                        intType,
                                        Any::class.java,
                                        Any::class.java,
                                        intType,
                                        Any::class.java
                                    )
                                )
                            }
                            (method as Method).invoke(null, *methodArgs) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        if (column == secondColumn) {
                            val position = try {
                                val methodArgs = arrayOfNulls<Any>(11)
                                methodArgs[10] = state
                                methodArgs[9] = width
                                methodArgs[8] = state
                                methodArgs[7] = width
                                methodArgs[6] = width
                                methodArgs[5] = state
                                methodArgs[4] = state
                                methodArgs[3] = width
                                methodArgs[2] = width
                                methodArgs[1] = state
                                methodArgs[0] = state
                                var method = MethodCache.find(-1491995654)
                                if (method == null) {
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    method = MethodCache.load(
                                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1,
                                        ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                        Gravity.getAbsoluteGravity(0, 0) + 47,
                                        1087622845, false, "",
                                        arrayOf<Class<*>>(
                                            Any::class.java,
                                            Any::class.java,
                                            intType,
                                            intType,
                                            Any::class.java,
                                            Any::class.java,
                                            intType,
                                            intType,
                                            Any::class.java,
                                            intType,
                                            Any::class.java
                                        )
                                    )
                                }
                                (method as Method).invoke(null, *methodArgs) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondPosition = state.secondRow * width + state.secondColumn
                            val pairIndex = state.index
                            decoded[pairIndex] = table!![position]
                            decoded[pairIndex + 1] = table[secondPosition]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow == secondRow) {
                                decodeStep = (decodeCursor + 51) % 128
                                state.firstColumn = (state.firstColumn + width - 1) % width
                                val firstColumn = state.firstColumn
                                state.secondColumn = (secondColumn + width - 1) % width
                                val shiftedColumn = state.secondColumn
                                val pairIndex = state.index
                                decoded[pairIndex] = table!![firstRow * width + firstColumn]
                                decoded[pairIndex + 1] = table[secondRow * width + shiftedColumn]
                            } else {
                                val secondPosition = secondRow * width + state.firstColumn
                                val pairIndex = state.index
                                decoded[pairIndex] = table!![firstRow * width + secondColumn]
                                decoded[pairIndex + 1] = table[secondPosition]
                            }
                        }
                    }
                    state.index += 2
                }
            }
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            val text = String(decoded)
            val step = decodeStep + 77
            decodeCursor = step % 128
            if (step % 2 != 0) {
                val unreachable = 1 / 0
            }
            result[0] = text
        }

        // Decodes a string char by char, driven by the key held in the state object.
        private fun decodeWithKey(encoded: String?, key: Int, result: Array<Any?>) {
            val chars: CharArray?
            if (encoded != null) {
                val i = decodeCursor + 123
                decodeStep = i % 128
                if (i % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = KeyState()
            state.key = key
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    val decoded = CharArray(length)
                    state.index = 0
                    while (true) {
                        val position = state.index
                        if (position >= chars.size) {
                            result[0] = String(decoded)
                            return
                        }
                        decoded[position] = values[position].toInt().toChar()
                        try {
                            val methodArgs = arrayOfNulls<Any>(2)
                            methodArgs[1] = state
                            methodArgs[0] = state
                            var method = MethodCache.find(-1473415760)
                            if (method == null) {
                                method = MethodCache.load(
                                    ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                    (MotionEvent.axisFromString("") + 1).toChar(),
                                    47 - (android.os.Process.myPid() shr 22),
                                    1341081847, false, "",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *methodArgs)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                val step = decodeStep + 79
                decodeCursor = step % 128
                val intType: Class<*> = Int::class.javaPrimitiveType!!
                if (step % 2 != 0) {
                    val c = chars[index]
                    val value = try {
                        val methodArgs = arrayOfNulls<Any>(3)
                        methodArgs[2] = state
                        methodArgs[1] = state
                        methodArgs[0] = c.code
                        var method = MethodCache.find(949213559)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                ExpandableListView.getPackedPositionType(0L).toChar(),
                                47 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                -548281296, false, "",
                                arrayOf<Class<*>>(intType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *methodArgs) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = value or (keyMask xor 0xa37a213b68229eeaUL.toLong())
                    try {
                        val methodArgs = arrayOfNulls<Any>(2)
                        methodArgs[1] = state
                        methodArgs[0] = state
                        var method = MethodCache.find(-1473415760)
                        if (method == null) {
                            val delay = ViewConfiguration.getScrollDefaultDelay() shr 16
                            val minVolume = AudioTrack.getMinVolume()
                            method = MethodCache.load(
                                delay,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                47 - TextUtils.getTrimmedLength(""),
                                1341081847, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *methodArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val c = chars[index]
                    val value = try {
                        val methodArgs = arrayOfNulls<Any>(3)
                        methodArgs[2] = state
                        methodArgs[1] = state
                        methodArgs[0] = c.code
                        var method = MethodCache.find(949213559)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            method = MethodCache.load(
                                1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                                        - 1).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 47,
                                -548281296, false, "",
                                arrayOf<Class<*>>(intType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *methodArgs) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = value xor (keyMask xor 0xa37a213b68229eeaUL.toLong())
                    try {
                        val methodArgs = arrayOfNulls<Any>(2)
                        methodArgs[1] = state
                        methodArgs[0] = state
                        var method = MethodCache.find(-1473415760)
                        if (method == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            method = MethodCache.load(
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1,
                                (48 - AndroidCharacter.getMirror('0').code).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 47,
                                1341081847, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *methodArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        private fun initKeys() {
            keyMask = 5707801340056076792L
            charTable = charArrayOf()
            tableWidth = '\uD16F'
        }
    }

    class Marker private constructor() {
        constructor(flag: Byte) : this()
    }
}
