package com.dalvivik.android.datacounter

import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewConfiguration

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptedPayloadCipher(private val codec: CryptoCodec) : ValueMapper {
    private val iv: IvParameterSpec

    init {
        val cipher = Cipher.getInstance(decryptString("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1).intern())
        val bs = ByteArray(cipher.blockSize)
        val bytes = run {
            val str = decodeString(true, IntArray(0), "").intern()
            str.toByteArray(Charsets.UTF_8)
        }
        System.arraycopy(bytes, 0, bs, 0, cipher.blockSize)
        iv = IvParameterSpec(bs)
    }

    override fun toValue(value: Any): Any {
        var bs2 = (value as ByteArray)
        if (bs2.size == 0) {
            cursorPrev = (cursor + 83) % 128
            return bs2
        } else {
            cursor = (cursorPrev + 97) % 128
            val bytes = codec.encode(bs2)
            val bs = codec.decode(bs2)
            val secretKeySpec = SecretKeySpec(bytes,
                decodeString(false, IntArray(0), "").intern(),
            )
            val cipher = Cipher.getInstance(
                decryptString("", 1.minus(Color.red(0)) shl 0).intern()
            )
            cipher.init(2, secretKeySpec, iv)
            bs2 = cipher.doFinal(bs)
            return bs2
        }
    }

    override fun fromValue(value: Any): Any {
        val bs2 = (value as ByteArray)
        val bs = ByteArray(16)
        SecureRandom().nextBytes(bs)
        val messageDigest: MessageDigest = MessageDigest.getInstance(decryptString("", 1 - KeyEvent.keyCodeFromString(""))
            .intern()
        )
        messageDigest.reset()
        val bytes = messageDigest.digest(bs)
        val secretKeySpec = SecretKeySpec(bytes, decodeString(false, IntArray(0), "").intern())
        val cipher: Cipher = Cipher.getInstance(decryptString("", (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1)
            .intern()
        )
        cipher.init(1, secretKeySpec, iv)
        val doFinal = cipher.doFinal(bs2)
        val doFinal2 = codec.transform(bytes, doFinal)
        val next = cursorPrev + 63
        cursor = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return doFinal2
    }


    companion object {
        private lateinit var stringTable: CharArray
        private var stringKey: Long = 0
        private var cursor: Int = 0
        private var cursorPrev: Int = 0

        init{cursorPrev = 1
            initKeys()
            cursorPrev = (cursor + 97) % 128
        }

        fun initKeys() { stringTable = "".toCharArray()
            stringKey = 4745621724467384972L + 1L
        }

        // Decodes an obfuscated string constant: shuffles the chars, then xors each with a rolling key.
        private fun decryptString(s: String, seed_pass: Int): String {
            val chars = s.toCharArray()
            synchronized(BitShuffleUtil.shuffleLock) {
                val seeded = BitShuffleUtil.shuffleChars(stringKey, chars, seed_pass)
                BitShuffleUtil.shuffleCursor = 4
                while (BitShuffleUtil.shuffleCursor < seeded.size) {
                    val i = BitShuffleUtil.shuffleCursor
                    BitShuffleUtil.lastShuffleIndex = i - 4
                    val mask = BitShuffleUtil.lastShuffleIndex * stringKey
                    seeded[i] = (seeded[i].code.toLong() xor seeded[i % 4].code.toLong() xor mask).toInt().toChar()
                    BitShuffleUtil.shuffleCursor++
                }
                return String(seeded, 4, seeded.size - 4)
            }
        }

        // Decodes a slice of the string table: bit decoding, rotation, reversal and offset, each optional.
        private fun decodeString(z: Boolean, iArr: IntArray, str: String?): String {
            val bytes: ByteArray? = if (str != null) str.toByteArray(Charset.forName("")) else null
            synchronized(RefresherCoreC.refreshLock) {
                val start = iArr[0]
                val length = iArr[1]
                val delta = iArr[2]
                val diff = iArr[3]
                var chars: CharArray = CharArray(length)
                System.arraycopy(stringTable, start, chars, 0, length)
                if (bytes != null) {
                    val decoded: CharArray = CharArray(length)
                    var prev: Char = 0.toChar()

                    RefresherCoreC.refreshIndex = 0
                    var i = 0
                    while (i < length) {
                        var base = (chars[i].code shl 1)
                        if (bytes[i].toInt() == 1) {
                            base += 1
                        }
                        decoded[i] = (base - prev.code).toChar()
                        prev = decoded[i]
                        i++
                        RefresherCoreC.refreshIndex = i
                    }

                    chars = decoded
                }
                if (diff > 0) {
                    val buffer: CharArray = CharArray(length)
                    System.arraycopy(chars, 0, buffer, 0, length)
                    System.arraycopy(buffer, 0, chars, length - diff, diff)
                    System.arraycopy(buffer, diff, chars, 0, length - diff)
                }
                if (z) {
                    val reversed: CharArray = CharArray(length)

                    RefresherCoreC.refreshIndex = 0
                    var i = 0
                    while (i < length) {
                        reversed[i] = chars[length - i - 1]
                        i++
                        RefresherCoreC.refreshIndex = i
                    }

                    chars = reversed
                }
                if (delta > 0) {

                    RefresherCoreC.refreshIndex = 0
                    var i = 0
                    while (i < length) {
                        chars[i] = (chars[i].code - delta).toChar()
                        i++
                        RefresherCoreC.refreshIndex = i
                    }
                }

                return String(chars)
            }
        }
    }
}
