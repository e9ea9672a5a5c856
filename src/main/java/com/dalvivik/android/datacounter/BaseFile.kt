/*
 * Backs a ValueSource with one file. Readiness means the file exists, and length is the file's
 * size. Read, write and delete hold the instance lock.
 */
package com.dalvivik.android.datacounter

import rb.FileUtils
import java.io.File

abstract class BaseFile(path: String) : ValueSource {
    @JvmField
    var file: File = File(path)

    final override fun isReady(): Boolean {
        return file.exists()
    }

    /**
     * Deletes the file and reports success; a second call returns false because the file is
     * already gone.
     */
    @Synchronized
    final override fun isClosed(): Boolean {
        return file.delete()
    }

    @Synchronized
    open fun readBytes(): ByteArray {
        return FileUtils.readBytes(file)
    }

    @Synchronized
    open fun writeBytes(data: ByteArray): Boolean {
        FileUtils.writeBytes(file, data)
        // True only when the file's length afterwards equals data.size, e.g. writing 10 bytes must
        // leave a 10-byte file.
        return data.size.toLong() == file.length()
    }

    final override fun getLength(): Long {
        // Not synchronized; File.length gives 0 when the file is missing.
        return file.length()
    }

    companion object {
        private const val CIPHER_KEY = 126230031109799297L

        /** XORs each char with its index times [factor] and a fixed key. */
        @JvmStatic
        fun decode(s: String, factor: Int): String {
            val chars = s.toCharArray()
            return synchronized(CipherState.lock) {
                CipherState.factor = factor
                val decoded = CharArray(chars.size)
                CipherState.index = 0
                while (CipherState.index < chars.size) {
                    val index = CipherState.index
                    decoded[index] =
                        ((chars[index].code xor (CipherState.factor * index)).toLong() xor CIPHER_KEY).toInt().toChar()
                    CipherState.index++
                }
                String(decoded)
            }
        }
    }
}
