package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

/**
 * Single usage record. The map keys and the toString labels are stored
 * encoded and decoded at runtime.
 */
class UsageSnapshot(
    private val name: String?,
    private val timestamp: Long,
    private val unit: String,
    private val source: String,
    private val value: Any,
    private val label: String,
    private val tag: String
) {

    fun toMap(): HashMap<Any?, Any?> {
        var keys = mk()
        val cpuTime = android.os.Process.getElapsedCpuTime()
        val timestampLength = 3 - cpuTime.compareTo(0L)
        var out = arrayOfNulls<Any?>(1)
        decodeBlocks("", timestampLength, out)
        val timestampPair = keys[(out[0] as String).intern()]!! to timestamp

        keys = mk()
        val unitOffset = -95514743 - Color.red(0)
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val unitMask = packedPosition.compareTo(0L).toChar()
        out = arrayOfNulls(1)
        decodeStream("", unitOffset, "", "", unitMask, out)
        val unitPair = keys[(out[0] as String).intern()]!! to unit

        keys = mk()
        val sourceOffset = android.os.Process.myTid() shr 22
        val sourceMask = (6938 - KeyEvent.keyCodeFromString("")).toChar()
        out = arrayOfNulls(1)
        decodeStream("", sourceOffset, "", "", sourceMask, out)
        val sourcePair = keys[(out[0] as String).intern()]!! to source

        keys = mk()
        val valueLength = 3 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        out = arrayOfNulls(1)
        decodeBlocks("", valueLength, out)
        val valuePair = keys[(out[0] as String).intern()]!! to value

        keys = mk()
        val labelLength = 8 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
        out = arrayOfNulls(1)
        decodeBlocks("", labelLength, out)
        val labelPair = keys[(out[0] as String).intern()]!! to label

        keys = mk()
        val tagLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 10
        out = arrayOfNulls(1)
        decodeBlocks("", tagLength, out)
        val body = hashMapOf<Any?, Any?>(
            timestampPair, unitPair, sourcePair, valuePair, labelPair,
            keys[(out[0] as String).intern()]!! to tag
        )
        if (name != null) {
            keys = mk()
            val nameLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 10
            out = arrayOfNulls(1)
            decodeBlocks("", nameLength, out)
            body[keys[(out[0] as String).intern()]!!] = name
        }
        return body
    }

    fun getUnitValue(): String = unit

    fun getSourceValue(): String = source

    fun getValueObject(): Any = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageSnapshot) return false
        if (name != other.name) return false
        if (timestamp != other.timestamp) return false
        if (unit != other.unit) return false
        if (source != other.source) return false
        if (value != other.value) return false
        if (label != other.label) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int {
        var h = name?.hashCode() ?: 0
        h = h * 31 + timestamp.hashCode()
        h = h * 31 + unit.hashCode()
        h = h * 31 + source.hashCode()
        h = h * 31 + value.hashCode()
        h = h * 31 + label.hashCode()
        h = h * 31 + tag.hashCode()
        return h
    }

    override fun toString(): String {
        val sb = StringBuilder()
        val nameOffset = View.combineMeasuredStates(0, 0)
        val nameMask = (-1 - TextUtils.lastIndexOf("", '0')).toChar()
        var out = arrayOfNulls<Any?>(1)
        decodeStream("", nameOffset, "", "", nameMask, out)
        sb.append((out[0] as String).intern())
        sb.append(name)
        val unitLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 14
        out = arrayOfNulls(1)
        decodeBlocks("", unitLength, out)
        sb.append((out[0] as String).intern())
        sb.append(unit)
        val sourceOffset = TextUtils.indexOf("", "", 0) - 782260760
        val sourceMask = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        out = arrayOfNulls(1)
        decodeStream("", sourceOffset, "", "", sourceMask, out)
        sb.append((out[0] as String).intern())
        sb.append(source)
        val timestampLength = View.MeasureSpec.getSize(0) + 5
        out = arrayOfNulls(1)
        decodeBlocks("", timestampLength, out)
        sb.append((out[0] as String).intern())
        sb.append(timestamp)
        val valueLength = 7 - ImageFormat.getBitsPerPixel(0)
        out = arrayOfNulls(1)
        decodeBlocks("", valueLength, out)
        sb.append((out[0] as String).intern())
        sb.append(value)
        val labelLength = 11 - (ViewConfiguration.getLongPressTimeout() shr 16)
        out = arrayOfNulls(1)
        decodeBlocks("", labelLength, out)
        sb.append((out[0] as String).intern())
        sb.append(label)
        sb.append('}')
        return sb.toString()
    }

    companion object {

        // Keys and masks used by the two string decoders.
        private var secondRoundMask: Char = '\u6712'
        private var secondRoundKey: Char = '\u1a18'
        private var firstRoundMask: Char = '\uc9ee'
        private var firstRoundKey: Char = '\u134e'
        private var streamLongMask: Long = 1766724361383212110L
        private var streamIntMask: Int = 944141390
        private var streamCharMask: Char = '\u4912'

        /**
         * Decodes [encoded] two chars at a time in 16 Feistel-like rounds, whose round
         * functions are loaded reflectively, and stores the first [length] chars in out[0].
         */
        private fun decodeBlocks(encoded: String?, length: Int, out: Array<Any?>) {
            val input = encoded?.toCharArray() ?: throw NullPointerException()
            val cursor = BlockCursor()
            val output = CharArray(input.size)
            cursor.index = 0
            val block = CharArray(2)
            while (cursor.index < input.size) {
                block[0] = input[cursor.index]
                block[1] = input[cursor.index + 1]
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    val left = block[0]
                    val leftMix = (left.code + sum) xor
                        ((left.code shl 4) + (firstRoundMask.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val newRight: Char
                    try {
                        val args = arrayOf<Any?>(right.code, leftMix, left.code ushr 5, firstRoundKey.code)
                        var method = MethodLoader.cached(-1970263420)
                        if (method == null) {
                            val offsetBefore = TextUtils.getOffsetBefore("", 0)
                            val defaultSize = View.getDefaultSize(0, 0).toChar()
                            val distance = PointF.length(0.0f, 0.0f)
                            method = MethodLoader.load(
                                offsetBefore, defaultSize,
                                (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 47,
                                1834096579, false, "",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        newRight = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[1] = newRight
                    val oldLeft = block[0]
                    val rightMix = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (secondRoundMask.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val newLeft: Char
                    try {
                        val args = arrayOf<Any?>(oldLeft.code, rightMix, newRight.code ushr 5, secondRoundKey.code)
                        var method = MethodLoader.cached(-1970263420)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val complexFloat = TypedValue.complexToFloat(0)
                            method = MethodLoader.load(
                                if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                                (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1).toChar(),
                                View.MeasureSpec.getSize(0) + 47, 1834096579, false, "",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        newLeft = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    sum -= 40503
                    round++
                }
                output[cursor.index] = block[0]
                output[cursor.index + 1] = block[1]
                // Advances the cursor to the next block.
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = MethodLoader.cached(703317926)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = MethodLoader.load(
                            if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                            (-1 - MotionEvent.axisFromString("")).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 47, -836109599, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(output, 0, length)
        }

        /**
         * Decodes [data] char by char with a key stream built from [seed] and [key]
         * (adjusted by [seedMask] and [keyOffset]) and stores the result in out[0].
         */
        private fun decodeStream(seed: String?, keyOffset: Int, data: String?, key: String?, seedMask: Char, out: Array<Any?>) {
            val keyChars = key?.toCharArray()
            val dataChars = data?.toCharArray()
            val seedChars = seed?.toCharArray() ?: throw NullPointerException()
            val cursor = KeyCursor()
            val seedCopy = CharArray(seedChars.size)
            val keyCopy = CharArray(keyChars!!.size)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedCopy.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyCopy.size)
            seedCopy[0] = (seedCopy[0].code xor seedMask.code).toChar()
            keyCopy[2] = (keyCopy[2].code + keyOffset.toChar().code).toChar()
            val dataLength = dataChars!!.size
            val decoded = CharArray(dataLength)
            cursor.index = 0
            while (cursor.index < dataLength) {
                val first: Int
                val second: Int
                try {
                    val args = arrayOf<Any?>(cursor)
                    var method = MethodLoader.cached(1564519883)
                    if (method == null) {
                        method = MethodLoader.load(
                            -1 - TextUtils.lastIndexOf("", '0'),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                            View.resolveSize(0, 0) + 47, -1165848436, false, "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    first = (method as Method).invoke(null, *args) as Int
                    val args2 = arrayOf<Any?>(cursor)
                    var method2 = MethodLoader.cached(930467144)
                    if (method2 == null) {
                        method2 = MethodLoader.load(
                            -1 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 47, -793251825, false, "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    second = (method2 as Method).invoke(null, *args2) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val seedProduct = seedCopy[cursor.index % 4].code * 32718
                val keyChar = keyCopy[first]
                try {
                    val args = arrayOf<Any?>(cursor, seedProduct, keyChar.code)
                    var method = MethodLoader.cached(-684864854)
                    if (method == null) {
                        method = MethodLoader.load(
                            TextUtils.getTrimmedLength(""),
                            (android.os.Process.myPid() shr 22).toChar(),
                            47 - View.combineMeasuredStates(0, 0), 821032941, false, "",
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val swapProduct = seedCopy[second].code * 32718
                val swapChar = keyCopy[first]
                val mixed: Char
                try {
                    val args = arrayOf<Any?>(swapProduct, swapChar.code)
                    var method = MethodLoader.cached(-1396678663)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = MethodLoader.load(
                            if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                            Color.alpha(0).toChar(),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 47, 1258447550, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    mixed = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                keyCopy[second] = mixed
                seedCopy[second] = cursor.current
                val current = seedCopy[second]
                val index = cursor.index
                val streamed = current.code.toLong() xor dataChars[index].code.toLong() xor
                    (streamLongMask xor 0x1884aa723846744eL)
                decoded[index] = (
                    (streamIntMask.toLong() xor 0x1884aa723846744eL).toInt().toLong() xor
                        streamed xor
                        (streamCharMask.code.toLong() xor 0x1884aa723846744eL).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                cursor.index = index + 1
            }
            out[0] = String(decoded)
        }
    }

}
