/*
 * Answers whether the active network reports the internet capability, falling back to true
 * whenever the check cannot be completed. hasInternetAccess passes the context and a decrypt
 * result to PermissionChecker.check and returns true if that gives false or throws. Otherwise it
 * looks up a system service by a decrypted name, casts it to ConnectivityManager and reads the
 * active network's capabilities. counter and index are object-wide and unsynchronized, and decrypt
 * holds CipherUtil.tableLock because it keeps its working values in CipherUtil's shared fields.
 */
package com.dalvivik.android.datacounter

import android.content.Context
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewConfiguration

object NetworkUtils {

    private var counter = 1
    private var index = 0
    fun hasInternetAccess(context: Context): Boolean {
        try {
                if (!PermissionChecker.check(
                        context,
                        decrypt(
                        intArrayOf(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 39
                    ).intern())
                ) {
                    counter = (index + 51) % 128
                    return true
                }

        } catch (e: Exception) {
            counter = (index + 51) % 128
            return true
        }

        // With counter at its initial 1, index becomes 86, which is even, so the second branch
        // below runs.
        index = (counter + 85) % 128
        try {
            val systemService = if (index % 2 != 0) {
                val min = AudioTrack.getMinVolume()
                context.getSystemService(
                    decrypt(
                        intArrayOf(),
                        76 / min.compareTo(2.0f)
                    ).intern()
                )
            } else {
                val min = AudioTrack.getMinVolume()
                // AudioTrack.getMinVolume() returns 0.0f, so compareTo gives 0 and the length is
                // 12.
                context.getSystemService(
                    decrypt(
                        intArrayOf(),
                        12 - min.compareTo(0.0f)
                    ).intern()
                )
            }
            val connectivityManager = systemService as ConnectivityManager

            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // This is the only return that can give false: either the capabilities lack the
            // internet capability or they are null, as when there is no active network.
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } catch (e: Exception) {
        }
        // Reached only when the lookup, cast or capability query threw, and the answer then
        // defaults to true.
        counter = (index + 51) % 128
        return true
    }

    private var keyTable = intArrayOf()

    /**
     * Property initializers and init blocks run in source order, so initKeyTable assigns keyTable
     * after its empty initializer has run.
     */
    init {
        initKeyTable()
        index = (counter + 109) % 128
    }

    /**
     * Treats each pair of ints as two 32-bit halves and runs 16 Feistel-style rounds: it xors one
     * half with a round key, xors mixColumn of it into the other half, then swaps them. The last
     * swap is undone and keys 16 and 17 are xored in. roundKeys is reversed before and after each
     * block, so every block sees the same reversed order. keyTable needs at least 18 entries,
     * encoded an even size, and suffixLength at most twice that size.
     */
    private fun decrypt(encoded: IntArray, suffixLength: Int): String {
        synchronized(CipherUtil.tableLock) {
            val decoded = CharArray(4)
            val decrypted = CharArray(encoded.size shl 1)
            val roundKeys = keyTable.clone()
            CipherUtil.keyWords = 0
            while (CipherUtil.keyWords < encoded.size) {
                var a = (encoded[CipherUtil.keyWords] shr 16).toChar()
                var b = encoded[CipherUtil.keyWords].toChar()
                var c = (encoded[CipherUtil.keyWords + 1] shr 16).toChar()
                var d = encoded[CipherUtil.keyWords + 1].toChar()
                CipherUtil.blockWords = (a.code shl 16) + b.code
                CipherUtil.roundCount = (c.code shl 16) + d.code
                CipherUtil.reverseArray(roundKeys)
                var round = 0
                while (round < 16) {
                    CipherUtil.blockWords = CipherUtil.blockWords xor roundKeys[round]
                    CipherUtil.roundCount = CipherUtil.mixColumn(CipherUtil.blockWords) xor CipherUtil.roundCount
                    val temp = CipherUtil.blockWords
                    CipherUtil.blockWords = CipherUtil.roundCount
                    CipherUtil.roundCount = temp
                    round++
                }
                val temp = CipherUtil.blockWords
                CipherUtil.blockWords = CipherUtil.roundCount
                CipherUtil.roundCount = temp
                CipherUtil.roundCount = CipherUtil.roundCount xor roundKeys[16]
                CipherUtil.blockWords = CipherUtil.blockWords xor roundKeys[17]
                a = (CipherUtil.blockWords ushr 16).toChar()
                b = CipherUtil.blockWords.toChar()
                c = (CipherUtil.roundCount ushr 16).toChar()
                d = CipherUtil.roundCount.toChar()
                CipherUtil.reverseArray(roundKeys)
                decrypted[CipherUtil.keyWords shl 1] = a
                decrypted[(CipherUtil.keyWords shl 1) + 1] = b
                decrypted[(CipherUtil.keyWords shl 1) + 2] = c
                decrypted[(CipherUtil.keyWords shl 1) + 3] = d
                CipherUtil.keyWords += 2
            }
            return String(decrypted, 0, suffixLength)
        }
    }

    private fun initKeyTable() {
        keyTable = intArrayOf()
    }
}
