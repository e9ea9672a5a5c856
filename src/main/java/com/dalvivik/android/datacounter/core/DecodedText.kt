package com.dalvivik.android.datacounter.core

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class DecodedText(private val value: String) : DecodeResult() {
    fun getValue(): String {
        val next = branchState + 37
        var counter = next % 128
        branchCounter = counter
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        val text = value
        counter += 37
        branchState = counter % 128
        return text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            branchState = (branchCounter + 35) % 128
            return true
        }
        if (other !is DecodedText) {
            branchCounter = (branchState + 31) % 128
            return false
        }
        if (value == other.value) {
            return true
        }
        branchCounter = (branchState + 95) % 128
        return false
    }

    override fun hashCode(): Int {
        branchCounter = (branchState + 37) % 128
        val hash = value.hashCode()
        val next = branchCounter + 121
        branchState = next % 128
        if (next % 2 != 0) {
            81 / 0
        }
        return hash
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val key = intArrayOf()
        val length = 15 - Drawable.resolveOpacity(0, 0)
        val text = builder.append(decodeToString(key, length).intern()).append(value).append(')').toString()
        branchState = (branchCounter + 109) % 128
        return text
    }

    companion object {
        private var branchState = 0
        private var branchCounter = 1
        private var loopState = 0
        private var loopCounter = 1
        private var encodedData = intArrayOf()

        private fun decodeToString(key: IntArray, resultLength: Int): String {
            val wrappedWord1 = AesWords()
            val blockChars = CharArray(4)
            val resultChars = CharArray(key.size * 2)
            val intType = Integer.TYPE

            val source = encodedData
            val firstPass = IntArray(source.size) { position ->
                try {
                    var method = ReflectionCache.lookup(1752985949)
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        method = ReflectionCache.resolve(
                            TextUtils.getTrimmedLength(""),
                            (1 - elapsedCpuTime.compareTo(0L)).toChar(),
                            46 - ImageFormat.getBitsPerPixel(0),
                            -1883354086,
                            false,
                            "",
                            arrayOf<Class<*>>(intType),
                        )
                    }
                    (method as Method).invoke(null, source[position]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val length = firstPass.size
            val roundKeys = IntArray(length)
            val secondSource = encodedData
            val secondPass = IntArray(secondSource.size) { position ->
                try {
                    var method = ReflectionCache.lookup(1752985949)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            View.MeasureSpec.getMode(0),
                            AndroidCharacter.getMirror('0') - 48,
                            TextUtils.getOffsetBefore("", 0) + 47,
                            -1883354086,
                            false,
                            "",
                            arrayOf<Class<*>>(intType),
                        )
                    }
                    (method as Method).invoke(null, secondSource[position]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            System.arraycopy(secondPass, 0, roundKeys, 0, length)

            wrappedWord1.idx1 = 0
            loopCounter = (loopState + 5) % 128
            while (wrappedWord1.idx1 < key.size) {
                loopCounter = (loopState + 111) % 128
                val word = key[wrappedWord1.idx1]
                blockChars[0] = (word shr 16).toChar()
                blockChars[1] = word.toChar()
                blockChars[2] = (key[wrappedWord1.idx1 + 1] shr 16).toChar()
                blockChars[3] = key[wrappedWord1.idx1 + 1].toChar()
                wrappedWord1.left = (blockChars[0].code shl 16) + blockChars[1].code
                wrappedWord1.right = (blockChars[2].code shl 16) + blockChars[3].code
                AesWords.reorderKeys(roundKeys)
                loopCounter = (loopState + 117) % 128

                // 16 Feistel rounds over the two halves of the block
                for (round in 0 until 16) {
                    loopCounter = (loopState + 87) % 128
                    wrappedWord1.left = wrappedWord1.left xor roundKeys[round]
                    val mixed = AesWords.mixWord(wrappedWord1.left)
                    val next = try {
                        var method = ReflectionCache.lookup(2029403820)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                ViewConfiguration.getScrollDefaultDelay() shr 16,
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47,
                                -1623981077,
                                false,
                                "",
                                arrayOf<Class<*>>(Any::class.java, intType, Any::class.java, Any::class.java),
                            )
                        }
                        (method as Method).invoke(null, wrappedWord1, mixed, wrappedWord1, wrappedWord1) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    wrappedWord1.left = wrappedWord1.right
                    wrappedWord1.right = next
                }

                val previousLeft = wrappedWord1.left
                wrappedWord1.left = wrappedWord1.right
                wrappedWord1.right = previousLeft
                wrappedWord1.right = previousLeft xor roundKeys[16]
                wrappedWord1.left = wrappedWord1.left xor roundKeys[17]
                blockChars[0] = (wrappedWord1.left ushr 16).toChar()
                blockChars[1] = wrappedWord1.left.toChar()
                blockChars[2] = (wrappedWord1.right ushr 16).toChar()
                blockChars[3] = wrappedWord1.right.toChar()
                AesWords.reorderKeys(roundKeys)

                val index = wrappedWord1.idx1
                resultChars[index * 2] = blockChars[0]
                resultChars[index * 2 + 1] = blockChars[1]
                resultChars[index * 2 + 2] = blockChars[2]
                resultChars[index * 2 + 3] = blockChars[3]

                // Advances the block index
                try {
                    var method = ReflectionCache.lookup(1974258092)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            KeyEvent.getDeadChar(0, 0),
                            View.getDefaultSize(0, 0).toChar(),
                            47 - (KeyEvent.getMaxKeyCode() shr 16),
                            -1838222101,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, wrappedWord1, wrappedWord1)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                loopCounter = (loopState + 111) % 128
            }
            return String(resultChars, 0, resultLength)
        }
    }
}
