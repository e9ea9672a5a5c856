/*
 * Moves saved values out of older preference files into the PreferenceStore2 passed in, then
 * deletes those files. migrateAll walks the names from Keys.getKeys; a name is skipped only when
 * its file path resolves and does not exist. For each remaining name it runs loadPrefs on the
 * plain SharedPreferences, copyPrefs on an EncryptedPreferences2 of the same name, and then
 * deletePrefs. Both copy steps write a long when it differs from the -1 default and a string when
 * it is not empty, so copyPrefs runs second and its values replace those from loadPrefs under the
 * same keys. Key strings come from the companion decode function, and the companion counters
 * flowState and flowSeed are shared by every method and every instance.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.io.File
import java.lang.reflect.Method

@Suppress("SameParameterValue")
class SettingsMigrator(private val context: Context, private val store: PreferenceStore2) {
    private val helper = StringCipher()

    /**
     * Builds the list of preference names once, the first time the object is used, and hands it
     * out through getKeys.
     */
    private object Keys {
        // Set to an empty array by initTable; decodeKeys maps each word of it through a
        // reflectively found method before using it as the round table.
        private var keyTable: IntArray? = null
        private var listState = 0
        private var listSeed = 1
        private var initSeed = 0
        private var tableState = 0
        private var tableSeed = 0
        private var initState = 0
        // Filled only in init, in the order the names were decoded, and never changed afterwards.
        private val keyList: List<String>

        init {
            initState = 1
            tableSeed = 1
            // Must run before decodeKeys, because decodeKeys dereferences keyTable with !! and
            // would throw on null.
            initTable()
            TypedValue.complexToFraction(0, 0.0F, 0.0F)
            TextUtils.indexOf("", '0', 0)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The second argument is how many chars of the decoded output are kept. Color.rgb(0,
            // 0, 0) is 0xFF000000, or -16777216, so the second name keeps 13 chars. The third
            // keeps 14 while elapsedRealtime is positive.
            val decodedKeys = arrayOf(
                decodeKeys(intArrayOf(), 2 - TextUtils.getOffsetBefore("", 0)).intern(),
                decodeKeys(intArrayOf(), Color.rgb(0, 0, 0) + 16777229).intern(),
                decodeKeys(
                    intArrayOf(),
                    15 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                ).intern()
            )
            keyList = listOf(*decodedKeys)
            initState = (initSeed + 79) % 128
        }

        // listSeed is only read, so i is always 74 and even, and the branch that throws is never
        // taken; listState is updated as a side effect.
        fun getKeys(): List<String> {
            val seed = listSeed
            val keys = keyList
            val i = seed + 73
            listState = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return keys
        }

        fun initTable() {
            keyTable = intArrayOf()
        }

        // Block decoder: each pair of ints is run through 16 rounds keyed by the (reflectively mapped) key table
        private fun decodeKeys(key: IntArray, len: Int): String {
            // d2 carries the two round words in index and shift plus the position in key in value;
            // s holds one block as four 16-bit chars and o receives two chars per input int.
            val d2 = BlockState()
            val s = CharArray(4)
            val o = CharArray(key.size * 2)
            var mappedTable = keyTable
            if (mappedTable != null) {
                val mapped = IntArray(mappedTable.size)
                for (i in mappedTable.indices) {
                    val word = mappedTable[i]
                    val value = try {
                        // The method is cached by id, and it is created on the first miss from the
                        // argument tuple built below.
                        val method = MethodCache.find(1752985949) ?: run {
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val sign = if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1
                            val marker = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                            val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                            MethodCache.create(
                                sign, marker,
                                (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1) + 47,
                                -1883354086, false, "", arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (t: Throwable) {
                        // Rethrows the cause of the reflective call's wrapper exception so callers
                        // see the original error.
                        throw t.cause ?: t
                    }
                    mapped[i] = value
                }
                mappedTable = mapped
            }
            // The mapped table only sets the length; the words actually copied into out come from
            // the second mapping of keyTable just below.
            val length = mappedTable!!.size
            val out = IntArray(length)
            var copySource = keyTable
            if (copySource != null) {
                val mapped = IntArray(copySource.size)
                var i = 0
                while (i < copySource.size) {
                    val word = copySource[i]
                    val value = try {
                        val method = MethodCache.find(1752985949) ?: run {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            MethodCache.create(
                                if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                                (MotionEvent.axisFromString("") + 1).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 47, -1883354086, false,
                                "", arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    mapped[i] = value
                    i++
                    tableState = (tableSeed + 103) % 128
                }
                copySource = mapped
            }
            // out must hold at least 18 words, since the rounds read out[0..15] and the final step
            // reads out[16] and out[17].
            System.arraycopy(copySource, 0, out, 0, length)
            d2.value = 0
            // Nothing here advances d2.value directly; the only step that could move it is the
            // call given d2 at the end of each pass.
            while (d2.value < key.size) {
                tableState = (tableSeed + 25) % 128
                val da = key[d2.value]
                // Splits two ints into four 16-bit chars and rebuilds them, so da = 0x12345678
                // gives s[0] = 0x1234, s[1] = 0x5678 and index 0x12345678 again.
                s[0] = (da shr 16).toChar()
                s[1] = da.toChar()
                val db = key[d2.value + 1]
                s[2] = (db shr 16).toChar()
                s[3] = db.toChar()
                d2.index = (s[0].code shl 16) + s[1].code
                d2.shift = (s[2].code shl 16) + s[3].code
                // out is passed to BlockState.reverse both before and after the rounds of every
                // block.
                BlockState.reverse(out)
                // Sixteen rounds: each XORs the left word with the next table word, mixes it, and
                // lets the reflective result become the new right word while the old right word
                // moves left.
                for (i in 0 until 16) {
                    d2.index = d2.index xor out[i]
                    val mixed = BlockState.transformWord(d2.index)
                    val next = try {
                        val method = MethodCache.find(2029403820) ?: MethodCache.create(
                            ViewConfiguration.getJumpTapTimeout() shr 16,
                            ExpandableListView.getPackedPositionType(0L).toChar(),
                            47 - ExpandableListView.getPackedPositionGroup(0L), -1623981077, false,
                            "", arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, d2, mixed, d2, d2) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    d2.index = d2.shift
                    d2.shift = next
                }
                // After the last round the halves are swapped back, and the table words at 16 and
                // 17 are XORed into them before the block is split into chars.
                val left = d2.index
                d2.index = d2.shift
                val right = d2.index
                d2.shift = left
                val low = left xor out[16]
                d2.shift = low
                val high = right xor out[17]
                d2.index = high
                s[0] = (high ushr 16).toChar()
                s[1] = high.toChar()
                s[2] = (low ushr 16).toChar()
                s[3] = low.toChar()
                BlockState.reverse(out)

                // Each block writes four chars starting at twice its first int index. For example,
                // the pair at index 2 fills o[4] to o[7], so blocks never overlap.
                val pos = d2.value
                o[pos * 2] = s[0]
                o[pos * 2 + 1] = s[1]
                o[pos * 2 + 2] = s[2]
                o[pos * 2 + 3] = s[3]

                try {
                    val method = MethodCache.find(1974258092) ?: MethodCache.create(
                        -1 - TextUtils.indexOf("", '0', 0, 0),
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        47 - ExpandableListView.getPackedPositionGroup(0L), -1838222101, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, d2, d2)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }

            // Only the first len chars are returned.
            return String(o, 0, len)
        }
    }

    private fun copyPrefs(source: String) {
        // Opens the encrypted preferences named source, with a DigestHelper built from a decoded
        // string.
        EncryptedPreferences2(context, source, DigestHelper(decode("", TextUtils.indexOf("", "") + 20021).intern())).also {
            // A scroll bar size below 256 shifts down to 0, giving key index 61403, which is the
            // same index used for the write below.
            val savedTs = it.getLong(decode("", 61403 - (ViewConfiguration.getScrollBarSize() shr 8)).intern(), -1L)

            if (savedTs != -1L) {
                store.putLong(decode("", 61403 - KeyEvent.getDeadChar(0, 0)).intern(), savedTs)
            }

            val s = it.getString(decode("", 54647 - TextUtils.getTrimmedLength("")).intern(), "") as String?

            if (s != "") {
                flowState = (flowSeed + 123) % 128
                val minVolume = AudioTrack.getMinVolume()
                // With the usual minimum volume of 0.0, keyIndex is 54647, the same index the
                // string was read with.
                val keyIndex = (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1) + 54647
                store.putString2(decode("", keyIndex).intern(), s)
            }
        }
        flowState = (flowSeed + 65) % 128
    }

    /**
     * Reads the plain SharedPreferences file named source, and the counter parity picks which
     * branch computes the long key.
     */
    private fun loadPrefs(source: String) {
        val i = flowState + 123
        flowSeed = i % 128
        val sharedPreferences: SharedPreferences
        val savedTs: Long
        if (i % 2 == 0) {
            sharedPreferences = context.getSharedPreferences(source, Context.MODE_PRIVATE)
            val minVolume = AudioTrack.getMinVolume()
            val keyIndex = 61403 % (if (minVolume > 1.0F) 1 else if (minVolume == 1.0F) 0 else -1)
            savedTs = sharedPreferences.getLong(decode("", keyIndex).intern(), -1L)
        } else {
            sharedPreferences = context.getSharedPreferences(source, Context.MODE_PRIVATE)
            val minVolume = AudioTrack.getMinVolume()
            // A minimum volume of 0.0 gives 61403 - 0 = 61403, the same index as the putLong call,
            // since the trimmed length of an empty string is 0.
            val keyIndex = 61403 - (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1)
            savedTs = sharedPreferences.getLong(decode("", keyIndex).intern(), -1L)
        }

        if (savedTs != -1L) {
            store.putLong(decode("", TextUtils.getTrimmedLength("") + 61403).intern(), savedTs)
        }

        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // A positive timeout gives 54646 + 1 = 54647, the same index used for the write below,
        // because Color.argb(0, 0, 0, 0) is 0.
        val stringKeyIndex = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 54646
        val s = sharedPreferences.getString(decode("", stringKeyIndex).intern(), "")

        // getString may return null here, so null is checked along with empty before copying.
        if (s != null && s != "") {
            store.putString2(decode("", 54647 - Color.argb(0, 0, 0, 0)).intern(), s)
            flowSeed = (flowState + 125) % 128
        }
    }

    /**
     * Builds the path dataDir/<decoded folder>/<source><decoded suffix>; any exception while
     * building it yields null.
     */
    private fun getPrefsFile(source: String): File? {
        val file = try {
            // A repeat delay below 65536 ms shifts to 0, so the folder key is 46451; the suffix
            // key is 9767 while elapsedRealtime is positive.
            val folderKey = 46451 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            File(
                context.applicationInfo.dataDir +
                    File.separator +
                    decode("", folderKey).intern() +
                    File.separator +
                    source +
                    decode("", 9768 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).intern()
            )
        } catch (e: Exception) {
            return null
        }
        val i = flowSeed + 9
        flowState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return file
    }

    /**
     * Moves each named preference set in turn: existence check, plain copy, encrypted copy,
     * delete.
     */
    fun migrateAll() {
        flowSeed = (flowState + 49) % 128
        for (prefName in Keys.getKeys()) {
            val file = getPrefsFile(prefName)
            // A null path does not skip the name; only a resolved path that does not exist does.
            if (file != null) {
                flowSeed = (flowState + 63) % 128
                if (!file.exists()) {
                    continue
                }
            }
            loadPrefs(prefName)
            copyPrefs(prefName)
            // A failed delete only updates the counters; the loop goes on to the next name.
            if (!deletePrefs(prefName)) {
                val i = flowSeed + 61
                flowState = i % 128
                @Suppress("UNUSED_VARIABLE")
                val parity = i % 2
                ExpandableListView.getPackedPositionForGroup(0)
            }
        }
    }

    /**
     * Returns whether the old preference set was removed, using Context.deleteSharedPreferences
     * where the branch allows it and a plain file delete otherwise.
     */
    private fun deletePrefs(source: String): Boolean {
        val i = flowSeed + 11
        flowState = i % 128
        // On an odd counter the level check compares against 110, so that path falls through to
        // deleting the file directly.
        if (if (i % 2 != 0) Build.VERSION.SDK_INT >= 110 else Build.VERSION.SDK_INT >= 24) {
            val deleted = context.deleteSharedPreferences(source)
            flowSeed = (flowState + 21) % 128
            return deleted
        }
        return try {
            val file = getPrefsFile(source)
            // A null path makes !! throw NullPointerException, which the catch turns into false.
            file!!.delete()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * State here is shared by every SettingsMigrator instance, and so are the flow counters read
     * and written by all the instance methods.
     */
    private companion object {
        /**
         * Combined with a fixed constant and XORed into every decoded word.
         */
        private var keyMask = -3290157062242202335L
        private var flowState = 0
        private var flowSeed = 1
        private var decodeState = 0
        private var decodeSeed = 1

        // Character decoder: each char is mapped through reflectively resolved steps and masked with keyMask
        private fun decode(text: String?, key: Int): String {
            // A null text leaves chars null, and the !! below then throws NullPointerException.
            val chars: CharArray?
            if (text != null) {
                chars = text.toCharArray()
                decodeState = (decodeSeed + 113) % 128
            } else {
                chars = null
            }
            // state carries the key and the current position. The loop has no increment of its own
            // and depends on the reflective call given state to move position.
            val state = CharCipherState()
            state.key = key
            val length = chars!!.size
            val words = LongArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val pos = state.position
                val c = chars[pos]
                val value = try {
                    val method = MethodCache.find(949213559) ?: MethodCache.create(
                        ViewConfiguration.getPressedStateDuration() shr 16, View.resolveSize(0, 0).toChar(),
                        47 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), -548281296, false, "",
                        arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // Each char's reflective result is XORed with keyMask and a fixed constant before
                // being stored.
                words[pos] = value xor (keyMask xor -0x5c85dec497dd6116L)
                try {
                    val method = MethodCache.find(-1473415760) ?: run {
                        val trimmedLength = TextUtils.getTrimmedLength("")
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        MethodCache.create(
                            trimmedLength,
                            (-1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar(),
                            47 - View.MeasureSpec.getSize(0), 1341081847, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Second pass: each stored word is narrowed to its low 16 bits to form a char, so
            // 0x12345L becomes 0x2345.
            val result = CharArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val pos = state.position
                val i = decodeState + 65
                decodeSeed = i % 128
                if (i % 2 == 0) {
                    result[pos] = words[pos].toInt().toChar()
                    try {
                        val method = MethodCache.find(-1473415760) ?: MethodCache.create(
                            Gravity.getAbsoluteGravity(0, 0),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                            (android.os.Process.myPid() shr 22) + 47, 1341081847, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, state, state)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val quotient = 2 / 0
                    continue
                }
                result[pos] = words[pos].toInt().toChar()
                try {
                    val method = MethodCache.find(-1473415760) ?: run {
                        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val first = 1 - (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1)
                        val marker = View.combineMeasuredStates(0, 0).toChar()
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        MethodCache.create(
                            first, marker,
                            46 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                            1341081847, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            return String(result)
        }
    }

}
