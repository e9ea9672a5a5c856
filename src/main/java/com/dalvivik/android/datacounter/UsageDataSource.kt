/*
 * Supplies device data usage as a BaseDataSource. loadUsage reads the usage from a stored start
 * time up to now through DataUsageLoader, then copies each entry's report into a LockedStringMap
 * and returns them together as a JsonMapList. When the stored start time is too small, the window
 * falls back to the last eight hours. clearIfNeeded defers to the base class only when the
 * start-time setting is set, and sourceName exposes that setting's key. The guardState and
 * guardCounter fields are companion fields, so all instances share them and rewrite them modulo
 * 128 on each call.
 */
package com.dalvivik.android.datacounter

import android.content.Context
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.text.TextUtils

import java.util.ArrayList

class UsageDataSource(
    private val context: Context,
    listener: UpdateListener,
    private val store: Preferences
) : BaseDataSource(listener, store) {

    // Loads the usage since the stored start time (or the last 8 hours) as one map per entry.
    override fun loadUsage(): JsonMapList {
        guardCounter = (guardState + 123) % 128
        val currentTimeMillis = System.currentTimeMillis()
        var k = store.getLong(SettingDefinitions.Keys.usage.startTime.key)
        // The threshold is 1 when guardCounter is even and 0 when it is odd, so a stored 0 is
        // replaced only in the even case.
        if (k < (1 - guardCounter % 2).toLong()) {
            guardState = (guardCounter + 69) % 128
            // 60000 * 60 * 8 = 28,800,000 ms, which is eight hours and fits in an Int before it is
            // widened by the Long subtraction.
            k = currentTimeMillis - 60000 * 60 * 8
            guardState = (guardCounter + 37) % 128
        }

        val map = DataUsageLoader.loadUsageRange(context, k, currentTimeMillis)

        // The decoded values are not used.
        decodeKey(intArrayOf(), 18 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).intern()
        decodeKey(intArrayOf(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 18).intern()
        for (entry in map.entries) {
            entry.key
            entry.value
            decodeKey(intArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 19).intern()
            decodeKey(intArrayOf(), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3).intern()
        }

        val arrayList = ArrayList<LockedStringMap>()
        val iterator = map.entries.iterator()
        guardCounter = (guardState + 79) % 128

        // Each value is cast to UsageReport?. A null value or a null buildReport result throws and
        // abandons the whole load, not just that entry.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val map2 = LockedStringMap()
            (entry.value as UsageReport?)?.buildReport()?.let { map2.putAll(it) }
                ?: throw NullPointerException(decodeKey(intArrayOf(), 90 - TextUtils.indexOf("", "", 0)).intern())
            arrayList.add(map2)
        }

        // The list order follows the iteration order of the map that DataUsageLoader returned.
        val d = JsonMapList(arrayList)
        guardState = (guardCounter + 43) % 128
        if (guardState % 2 != 0) {
            throw NullPointerException()
        }

        return d
    }

    override fun clearIfNeeded() {
        // Passes null as the third argument of Preferences.isSet. When the setting is not set,
        // nothing is cleared.
        if (Preferences.isSet(store, SettingDefinitions.Keys.usage.startTime, null)) {
            guardState = (guardCounter + 79) % 128
            if (guardState % 2 == 0) {
                super.clearIfNeeded()
            } else {
                super.clearIfNeeded()
                throw NullPointerException()
            }
        }
        guardState = (guardCounter + 49) % 128
    }

    override val sourceName: String
        get() {
            // Returns the same start-time key that loadUsage reads.
            guardCounter = (guardState + 3) % 128
            val b = SettingDefinitions.Keys.usage.startTime.key
            guardCounter = (guardState + 21) % 128
            if (guardCounter % 2 == 0) {
                throw NullPointerException()
            }
            return b
        }

    companion object {
        /**
         * initKeyTable fills it, and decodeKey works on a clone so that reversing the clone leaves
         * this table unchanged.
         */
        private var keyTable = IntArray(0)  // round keys for decodeKey

        private var guardState = 0
        private var guardCounter = 1

        init {
            guardCounter = 1
            initKeyTable()
            guardCounter = (guardState + 71) % 128
        }

        // Decodes an obfuscated string with a 16-round Feistel cipher over the key table.
        private fun decodeKey(iss: IntArray, i: Int): String {
            // Input is taken two ints at a time as a 64-bit block split into two 32-bit halves.
            // Each round XORs the left half with a round key, mixes it through
            // CipherUtil.mixColumn into the right half, and swaps the halves. The last swap is
            // undone, entries 16 and 17 are XORed in, and four chars come out per pair. The lock
            // covers the CipherUtil scratch fields.
            return synchronized(CipherUtil.tableLock) {
                val cs = CharArray(4)
                val cs1 = CharArray(iss.size shl 1)
                val is1 = keyTable.clone()
                CipherUtil.keyWords = 0

                while (CipherUtil.keyWords < iss.size) {
                    val i2 = iss[CipherUtil.keyWords]
                    cs[0] = (i2 shr 16).toChar()
                    cs[1] = i2.toChar()
                    cs[2] = (iss[CipherUtil.keyWords + 1] shr 16).toChar()
                    cs[3] = iss[CipherUtil.keyWords + 1].toChar()
                    CipherUtil.blockWords = (cs[0].code shl 16) + cs[1].code
                    CipherUtil.roundCount = (cs[2].code shl 16) + cs[3].code
                    // Reversing the key clone before each block runs the round keys in reverse
                    // order, which is the decryption order for a Feistel scheme. The second
                    // reversal restores forward order for the next block.
                    CipherUtil.reverseArray(is1)

                    for (i3 in 0..15) {
                        CipherUtil.blockWords = CipherUtil.blockWords xor is1[i3]
                        CipherUtil.roundCount =
                            CipherUtil.mixColumn(CipherUtil.blockWords) xor CipherUtil.roundCount
                        CipherUtil.blockWords = CipherUtil.roundCount.also {
                            CipherUtil.roundCount = CipherUtil.blockWords
                        }
                    }

                    CipherUtil.blockWords = CipherUtil.roundCount.also {
                        CipherUtil.roundCount = CipherUtil.blockWords
                    }
                    CipherUtil.roundCount = CipherUtil.roundCount xor is1[16]
                    CipherUtil.blockWords = CipherUtil.blockWords xor is1[17]
                    cs[0] = (CipherUtil.blockWords ushr 16).toChar()
                    cs[1] = CipherUtil.blockWords.toChar()
                    cs[2] = (CipherUtil.roundCount ushr 16).toChar()
                    cs[3] = CipherUtil.roundCount.toChar()
                    CipherUtil.reverseArray(is1)
                    cs1[CipherUtil.keyWords shl 1] = cs[0]
                    cs1[(CipherUtil.keyWords shl 1) + 1] = cs[1]
                    cs1[(CipherUtil.keyWords shl 1) + 2] = cs[2]
                    cs1[(CipherUtil.keyWords shl 1) + 3] = cs[3]
                    CipherUtil.keyWords += 2
                }

                // Only the first i of the produced chars are kept. Each input int pair yields four
                // chars.
                String(cs1, 0, i)
            }
        }

        private fun initKeyTable() {
            keyTable = intArrayOf()
        }
    }
}
