/*
 * Runs one HTTP request through the owner HttpRequester and reports the outcome to an optional
 * ResultCallback. run opens a connection with owner.openConnection and reads it with
 * owner.readResponse. It then calls onSuccess when the result has no error, or onFailure with that
 * error, and any Exception reaches onFailure with a null result. The connection is disconnected
 * afterwards on the normal path and on the rethrow path. The companion's state and sequence are
 * shared by every instance without locking, while decrypt locks CounterStateX.x1Lock because its
 * loop index is the shared CounterStateX.x1Count.
 */
package com.dalvivik.android.datacounter

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import java.net.HttpURLConnection

internal class FetchTask(
    private val owner: HttpRequester,
    private val callback: ResultCallback?
) : Runnable {

    companion object {
        private var state = 1
        private var sequence = 0

        private val keyA: Char = '\uE8BC'
        private val keyB: Char = '\u28CB'
        private val keyC: Char = '\u9BB8'
        private val keyD: Char = '\u7D9E'

        /**
         * Works on the input two chars at a time, giving each pair 16 rounds of shift, add and xor
         * mixing with keyA to keyD while sum starts at 58224 and drops by 40503 per round. The
         * input length must be even, since i + 1 is read for each pair, and suffixLength must not
         * exceed it or the String constructor throws.
         */
        private fun decrypt(encrypted: String, suffixLength: Int): String {
            val encryptedChars = encrypted.toCharArray()
            synchronized(CounterStateX.x1Lock) {
                val decrypted = CharArray(encryptedChars.size)
                CounterStateX.x1Count = 0
                val working = CharArray(2)
                while (CounterStateX.x1Count < encryptedChars.size) {
                    val i = CounterStateX.x1Count
                    working[0] = encryptedChars[i]
                    working[1] = encryptedChars[i + 1]

                    var sum = 58224
                    for (temp in 0 until 16) {
                        val high = working[1].code
                        val low = working[0].code
                        val newHigh = (high - ((low + sum) xor ((low shl 4) + keyC.code) xor ((low ushr 5) + keyD.code))).toChar()
                        working[1] = newHigh
                        val mixed = (newHigh.code + sum) xor ((newHigh.code shl 4) + keyA.code)
                        working[0] = (low - (((newHigh.code ushr 5) + keyB.code) xor mixed)).toChar()
                        sum -= 40503
                    }

                    decrypted[CounterStateX.x1Count] = working[0]
                    decrypted[CounterStateX.x1Count + 1] = working[1]
                    CounterStateX.x1Count += 2
                }

                return String(decrypted, 0, suffixLength)
            }
        }
    }

    override fun run() {
        // With sequence at its initial 0, seed is 47, which is odd, and state becomes 47.
        val seed = sequence + 47
        state = seed % 128
        var connection: HttpURLConnection? = null
        var failed = false
        try {
            try {
                if (seed % 2 == 0) {
                    callback!!
                    connection = owner.openConnection()
                    owner.readResponse(connection).error
                    throw NullPointerException()
                }
                callback!!
                connection = owner.openConnection()
                val result = owner.readResponse(connection)
                val error = result.error
                // A null error marks success, and state is updated only after onSuccess returns,
                // so an exception thrown by onSuccess skips that update and is reported by the
                // catch below.
                if (error == null) {
                    callback.onSuccess(result)
                    state = (sequence + 53) % 128
                } else {
                    state = (sequence + 119) % 128
                    callback.onFailure(result, error)
                }
            } catch (e: Exception) {
                // A null callback also ends up here, because callback!! throws and the safe call
                // then reports nothing.
                failed = true
                callback?.onFailure(null, e)
                decrypt(
                    "",
                    14 - KeyEvent.getModifierMetaStateMask().toByte()
                ).intern()
            }
        } catch (e: Throwable) {
            // Reached by Throwables that are not Exceptions and by anything thrown from the inner
            // catch, including from onFailure; the connection is closed and the same throwable is
            // rethrown.
            if (connection != null) {
                try {
                    connection.disconnect()
                } catch (disconnectError: Exception) {
                    decrypt("", Color.argb(0, 0, 0, 0) + 15).intern()
                }
            }
            throw e
        }
        // Failures while disconnecting are swallowed
        if (connection != null) {
            try {
                connection.disconnect()
            } catch (e: Exception) {
                val length = if (failed) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    16 - elapsedRealtimeNanos.compareTo(0L)
                } else {
                    15 - TextUtils.getTrimmedLength("")
                }
                decrypt("", length).intern()
                return
            }
            if (failed) {
                state = (sequence + 41) % 128
            }
        }
    }
}
