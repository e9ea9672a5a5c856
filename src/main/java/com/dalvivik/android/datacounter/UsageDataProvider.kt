package com.dalvivik.android.datacounter

import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewConfiguration
import kotlin.math.sign

/**
 * Data provider loading app data from the [DataUsageLoader].
 */
class UsageDataProvider(
    private val config: DataSourceSettings,
    listener: UpdateListener,
) : BaseDataSource(listener, config.identifier) {

    companion object {
        private var inputPosition = 0
        private var outputPosition = 1
        private val subkeys = intArrayOf()

        private fun decipherXtea(
            cipherData: IntArray,
            outLen: Int
        ): String {
            synchronized(CipherUtil.tableLock) {
                val temp = CharArray(4)
                val resultArray = CharArray(cipherData.size shl 1)
                val k = subkeys.clone()
                CipherUtil.keyWords = 0
                while (CipherUtil.keyWords < cipherData.size) {
                    // Unpack input ints into chars
                    temp[0] = (cipherData[CipherUtil.keyWords] shr 16).toChar()
                    temp[1] = cipherData[CipherUtil.keyWords].toChar()
                    temp[2] = (cipherData[CipherUtil.keyWords + 1] shr 16).toChar()
                    temp[3] = cipherData[CipherUtil.keyWords + 1].toChar()
                    CipherUtil.blockWords =
                        (temp[0].code shl 16) + temp[1].code
                    CipherUtil.roundCount =
                        (temp[2].code shl 16) + temp[3].code

                    CipherUtil.reverseArray(k)
                    // 16 rounds
                    for (i in 0..15) {
                        CipherUtil.blockWords = CipherUtil.blockWords xor k[i]
                        CipherUtil.roundCount =
                            CipherUtil.mixColumn(CipherUtil.blockWords) xor CipherUtil.roundCount
                        // Swap
                        val tmp = CipherUtil.blockWords
                        CipherUtil.blockWords = CipherUtil.roundCount
                        CipherUtil.roundCount = tmp
                    }
                    // Undo last swap and final XOR
                    val tmp = CipherUtil.blockWords
                    CipherUtil.blockWords = CipherUtil.roundCount
                    CipherUtil.roundCount = tmp
                    CipherUtil.roundCount = CipherUtil.roundCount xor k[16]
                    CipherUtil.blockWords = CipherUtil.blockWords xor k[17]

                    // Pack ints back into chars
                    temp[0] = (CipherUtil.blockWords ushr 16).toChar()
                    temp[1] = CipherUtil.blockWords.toChar()
                    temp[2] = (CipherUtil.roundCount ushr 16).toChar()
                    temp[3] = CipherUtil.roundCount.toChar()

                    CipherUtil.reverseArray(k)
                    resultArray[CipherUtil.keyWords shl 1] = temp[0]
                    resultArray[(CipherUtil.keyWords shl 1) + 1] = temp[1]
                    resultArray[(CipherUtil.keyWords shl 1) + 2] = temp[2]
                    resultArray[(CipherUtil.keyWords shl 1) + 3] = temp[3]
                    CipherUtil.keyWords += 2
                }
                return String(resultArray, 0, outLen)
            }
        }
    }

    override fun load(): JsonMapList {
        outputPosition = (inputPosition + 99) % 128
        val summary = DataUsageLoader.loadSummary(config.context)
        // Decoded strings are not used.
        decipherXtea(intArrayOf(), SystemClock.uptimeMillis().sign + 21).intern()
        decipherXtea(intArrayOf(), 27 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern()
        val summaryItems = summary.items
        if (summaryItems != null) {
            outputPosition = (inputPosition + 59) % 128
            val iterator = summaryItems.iterator()
            outputPosition = (inputPosition + 109) % 128
            while (iterator.hasNext()) {
                iterator.next()
                decipherXtea(
                    intArrayOf(),
                    22 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                ).intern()
                decipherXtea(intArrayOf(), KeyEvent.keyCodeFromString("") + 4).intern()
            }
        }
        val items = mutableListOf<LockedStringMap>()
        for (s in summary.items) {
            val map = LockedStringMap()
            map.putAll(s.toMap())
            items.add(map)
        }
        return JsonMapList(items)
    }

    override fun update() {
        outputPosition = (inputPosition + 101) % 128
        if (Preferences.isEnabled(config.identifier, DataSourceTypes.Category.Usage.APP_USAGE, null)) {
            super.update()
            outputPosition = (inputPosition + 3) % 128
        }
    }

    override fun getName(): String {
        val next = inputPosition + 69
        outputPosition = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return DataSourceTypes.Category.Usage.APP_USAGE.key
    }
}
