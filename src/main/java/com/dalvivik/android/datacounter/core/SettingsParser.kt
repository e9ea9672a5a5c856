/*
 * Reads app settings from a JSON text into five fields: an enabled flag, a refresh interval in
 * milliseconds, a notifications flag, and two name lists. The constructor wraps the text in a
 * JsonDocument, and load converts it to a PreferenceSource. Load then asks that source for each
 * value under a key string built at run time by the companion's decode routine. Decode gets its
 * character mappings from methods it looks up by numeric id through MethodCache and then calls by
 * reflection. Several companion counters, shared by every instance, are rewritten modulo 128 by
 * load, toString and the accessors, and their parity decides which branch runs.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * Parses once, in its initializer, and afterwards only reports the parsed values; there is no
 * setter, so a new settings text needs a new instance.
 */
class SettingsParser(text: String) {
    companion object {
        /**
         * Cursor, phase, mark, guard, offset and step are process-wide counters kept in the range
         * 0..127 by the % 128 in every update; nothing here reads them except to choose branches
         * or derive further counters.
         */
        private var cursor = 0

        private var phase = 1

        private var mark = 0

        private var guard = 1

        private var offset = 0

        private var step = 1

        /**
         * Its decode mapping gives cv, the row width decode uses to turn a (row, column) pair into
         * an index into charTable.
         */
        private var sentinel = '\uD16B'

        /**
         * The lookup grid for decode, stored row by row with cv columns per row; initTables leaves
         * it empty.
         */
        private var charTable: CharArray? = null
        
        /**
         * Runs once per process before first use of the companion; the platform calls below have
         * their results discarded, and HeapProbe is constructed without being kept.
         */
        init {
            initTables()
            android.graphics.Color.green(0)
            TypedValue.complexToFloat(0)
            KeyEvent.getModifierMetaStateMask()
            KeyEvent.getMaxKeyCode()
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            TextUtils.indexOf("", "")
            ViewConfiguration.getKeyRepeatDelay()
            PointF.length(0.0f, 0.0f)
            android.os.SystemClock.uptimeMillis()
            ExpandableListView.getPackedPositionGroup(0L)
            HeapProbe(0.toByte())
            // Guard takes (mark + 99) % 128; the parity of the unreduced sum picks the branch.
            val b = mark + 99
            guard = b % 128
            if (b % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Resets the grid and the sentinel; decode reads both, so this has to run before the first
         * decode call.
         */
        private fun initTables() {
            charTable = CharArray(0)
            sentinel = '\uD16B'
        }

        // Decodes an encoded string of the given length with the given key and stores it in results[0].
        private fun decode(text: String?, count: Int, key: Byte, results: Array<Any?>) {
            // The primitive int class, needed in the reflected parameter lists wherever a slot
            // carries cv rather than state.
            val intType = Int::class.javaPrimitiveType!!
            val chars: CharArray?
            if (text != null) {
                // Decode reads the input by index, so it must hold at least count characters.
                chars = text.toCharArray()
                step = (offset + 73) % 128
            } else {
                chars = null
            }
            // One mutable holder shared with the reflected helpers, which write index, key, column
            // and row fields into it for the current pair.
            val state = CharDecodeState()
            // Starts as the shared grid and, when that is present, is replaced by a copy with
            // every character passed through the reflected mapping.
            var table: CharArray? = charTable
            var err: Throwable? = null
            // Each failing reflective step records its throwable and leaves this block early; only
            // a full pass reaches the return at the end.
            run l1@{
                if (table != null) {
                    step = (offset + 13*7) % 128
                    val length = table!!.size
                    val mapped = CharArray(length)
                    for (index in 0 until length) {
                        val tableChar = table!![index]
                        var charValue: Char
                        try {
                            val args = arrayOf<Any?>(tableChar.code)
                            // Looks up the mapping method by its id and, when no method is found,
                            // resolves it from the given arguments and parameter types.
                            var method: Any? = MethodCache.find(1753134904)
                            if (method == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                                method = MethodCache.resolve(
                                    if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1,
                                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                    (47 - TextUtils.indexOf("", "", 0, 0)), -1883469185, false, "",
                                    arrayOf<Class<*>>(intType)
                                )
                            }
                            // Invoked with a null receiver, so the resolved method is static; its
                            // result is cast to Char, and any other type raises ClassCastException
                            // inside the try.
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (thrown: Throwable) {
                            err = thrown
                            return@l1
                        }
                        mapped[index] = charValue
                    }
                    table = mapped
                }
                // The mapped sentinel gives cv, the grid width used in every row * cv + column
                // index below.
                val sentinelValue = sentinel
                var charValue: Char
                try {
                    val args = arrayOf<Any?>(sentinelValue.code)
                    var method: Any? = MethodCache.find(1753134904)
                    if (method == null) {
                        method = MethodCache.resolve(
                            TextUtils.getOffsetAfter("", 0), Color.blue(0).toChar(),
                            (47 - (ViewConfiguration.getScrollDefaultDelay() shr 16)), -1883469185, false, "",
                            arrayOf<Class<*>>(intType)
                        )
                    }
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (thrown: Throwable) {
                    err = thrown
                    return@l1
                }
                val cv = charValue.code
                val output = CharArray(count)
                var evenCount: Int
                // With an odd count the last character is handled alone by subtracting the key,
                // and the pair loop then covers only the even prefix; for count 11, index 10 is
                // shifted and pairs 0-1 through 8-9 are looped.
                if (count % 2 != 0) {
                    evenCount = count - 1
                    output[evenCount] = (chars!![evenCount].code - key).toChar()
                } else {
                    evenCount = count
                }
                // Walks the input two characters at a time, with state.index holding the left
                // position of the current pair.
                if (evenCount > 1) {
                    var pos: Int
                    state.index = 0
                    while (true) {
                        pos = state.index
                        if (pos < evenCount) {
                            val first = chars!![pos]
                            state.keyChar = first
                            val second = chars!![pos + 1]
                            state.limit = second
                            // A pair of identical characters skips the grid: each is shifted down
                            // by the key, so with key 5 a pair of code 70 becomes two of code 65.
                            if (first == second) {
                                step = (offset + 13) % 128
                                output[pos] = (first.code - key).toChar()
                                pos++
                                output[pos] = (second.code - key).toChar()
                            } else {
                                val found: Int
                                try {
                                    // Every slot gets the shared state object or cv, matching the
                                    // thirteen-entry parameter list resolved below.
                                    val args = arrayOfNulls<Any>(13)
                                    args[12] = state
                                    args[11] = cv
                                    args[10] = state
                                    args[9] = state
                                    args[8] = cv
                                    args[7] = state
                                    args[6] = state
                                    args[5] = cv
                                    args[4] = state
                                    args[3] = state
                                    args[2] = cv
                                    args[1] = state
                                    args[0] = state
                                    var method: Any? = MethodCache.find(2079604474)
                                    if (method == null) {
                                        method = MethodCache.resolve(
                                            TextUtils.getCapsMode("", 0, 0),
                                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47, -1674181699,
                                            false, "",
                                            arrayOf<Class<*>>(
                                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java, intType,
                                                Any::class.java
                                            )
                                        )
                                    }
                                    found = (method as Method).invoke(null, *args) as Int
                                } catch (thrown: Throwable) {
                                    err = thrown
                                    return@l1
                                }
                                val groupCount = state.groupCount
                                // A match between the helper's result and state.groupCount selects
                                // the case where a second helper supplies the first output index
                                // directly.
                                if (found == groupCount) {
                                    val tableIndex: Int
                                    try {
                                        val args = arrayOfNulls<Any>(11)
                                        args[10] = state
                                        args[9] = cv
                                        args[8] = state
                                        args[7] = cv
                                        args[6] = cv
                                        args[5] = state
                                        args[4] = state
                                        args[3] = cv
                                        args[2] = cv
                                        args[1] = state
                                        args[0] = state
                                        var method: Any? = MethodCache.find(-1491995654)
                                        if (method == null) {
                                            val start = TextUtils.indexOf("", '0', 0) + 1
                                            val modeChar = View.MeasureSpec.getMode(0).toChar()
                                            val elapsedRealtime = SystemClock.elapsedRealtime()
                                            method = MethodCache.resolve(
                                                start, modeChar,
                                                (46 + (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)), 1087622845, false, "",
                                                arrayOf<Class<*>>(
                                                    Any::class.java, Any::class.java, intType, intType, Any::class.java, Any::class.java, intType, intType,
                                                    Any::class.java, intType, Any::class.java
                                                )
                                            )
                                        }
                                        tableIndex = (method as Method).invoke(null, *args) as Int
                                    } catch (thrown: Throwable) {
                                        err = thrown
                                        return@l1
                                    }
                                    // The second output character comes from row state.marker,
                                    // column state.groupCount of the cv-wide grid.
                                    val pos1 = state.marker * cv + state.groupCount
                                    val idx2 = state.index
                                    output[idx2] = table!![tableIndex]
                                    output[idx2 + 1] = table!![pos1]
                                } else {
                                    val pendingLength = state.pendingLength
                                    val markerValue = state.marker
                                    // When both characters of the pair fall in the same row, both
                                    // columns step back by one, wrapping: with cv = 5, column 0
                                    // becomes (0 + 4) % 5 = 4, and column 3 becomes 2.
                                    if (pendingLength == markerValue) {
                                        state.startAt = (state.startAt + cv - 1) % cv
                                        val pos1 = state.startAt
                                        // The stepped column is written back into state as well as
                                        // used for the lookup.
                                        state.groupCount = (groupCount + cv - 1) % cv
                                        val pos2 = state.groupCount
                                        val idx2 = state.index
                                        output[idx2] = table!![pendingLength * cv + pos1]
                                        output[idx2 + 1] = table!![markerValue * cv + pos2]
                                    } else {
                                        // Otherwise the columns are swapped across the two rows:
                                        // the first output takes row pendingLength at column
                                        // groupCount, the second takes row marker at column
                                        // startAt.
                                        val pos1 = markerValue * cv + state.startAt
                                        val idx2 = state.index
                                        output[idx2] = table!![pendingLength * cv + groupCount]
                                        output[idx2 + 1] = table!![pos1]
                                    }
                                }
                            }
                            // Advances to the next pair; the loop ends when index reaches the even
                            // prefix length.
                            state.index += 2
                        } else {
                            break
                        }
                    }
                }
                // A final XOR with 0x359a is applied to every output position, including an odd
                // trailing character handled before the loop.
                for (k in 0 until count) {
                    output[k] = (output[k].code xor 0x359a).toChar()
                }
                // Callers read the decoded text from slot 0 of the array they passed in.
                results[0] = String(output)
                return
            }
            // A reflected call wraps the callee's exception, so the cause is thrown when present,
            // otherwise the captured throwable itself.
            throw err!!.cause ?: err!!
        }
    }

    /**
     * Each field keeps its default when the JSON lacks the key or the source returns null for it.
     */
    private var enabled = false
    /**
     * Default of one minute, that is 60000 ms, when no interval is given.
     */
    private var refreshIntervalMillis: Long = TimeUnit.MINUTES.toMillis(1L)
    private var notifications = false
    private var ignoredNames: ArrayList<*>? = null
    private var blockedNames: ArrayList<*>? = null

    init {
        // Parsing happens entirely during construction, so a malformed text surfaces as an
        // exception from the constructor, not later.
        load(JsonDocument(text))
    }

    private fun load(doc: JsonDocument) {
        // A null source leaves all five fields at their defaults, since each block below checks
        // it.
        val source: PreferenceSource? = JsonValueConverter.convertRoot(doc)
        if (source != null) {
            val length = (TextUtils.getTrimmedLength("") + 10)
            val key: Byte = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 5).toByte()
            val result = arrayOfNulls<Any>(1)
            decode("", length, key, result)
            // Decode builds a new String each time, and intern maps it to the canonical pooled
            // instance before it is used as the lookup key.
            val b = source.getBoolean((result[0] as String).intern())
            if (b != null) {
                enabled = b
            }
        }
        if (source != null) {
            val length = (13 - Gravity.getAbsoluteGravity(0, 0))
            val key: Byte = (AndroidCharacter.getMirror('0').code + 70).toByte()
            val result = arrayOfNulls<Any>(1)
            decode("", length, key, result)
            val l = source.getLong((result[0] as String).intern())
            if (l != null) {
                refreshIntervalMillis = l.toLong()
            }
        }
        SettingsParser.phase = (SettingsParser.cursor + 65) % 128
        if (source != null) {
            val length = (11 - (ViewConfiguration.getFadingEdgeLength() shr 16))
            val key: Byte = (((ViewConfiguration.getKeyRepeatDelay() shr 16)) + 82).toByte()
            val result = arrayOfNulls<Any>(1)
            decode("", length, key, result)
            val b = source.getBoolean((result[0] as String).intern())
            if (b != null) {
                notifications = b
            }
        }
        // The length and key fed to decode depend on the parity of phase + 99, so the key string
        // looked up here follows the shared counter state.
        if (source != null) {
            val key: Byte
            val length: Int
            val b = (SettingsParser.phase + 99)
            SettingsParser.cursor = b % 128
            if (b % 2 != 0) {
                length = (102 shr View.MeasureSpec.getSize(1))
                key = ((TextUtils.indexOf("", "", 0)) + 117).toByte()
            } else {
                length = View.MeasureSpec.getSize(0) + 14
                key = (TextUtils.indexOf("", "", 0) + 49).toByte()
            }
            val result = arrayOfNulls<Any>(1)
            decode("", length, key, result)
            val strings = source.getStringArray((result[0] as String).intern())
            if (strings != null) {
                // The unchecked cast requires the source to return an ArrayList; any other list
                // type makes load throw ClassCastException.
                ignoredNames = strings as ArrayList<*>
            }
        }
        if (source != null) {
            val next = (SettingsParser.phase + 55)
            SettingsParser.cursor = next % 128
            // Length and key here come from the same mirrored-character code, offset by different
            // constants.
            val length = (AndroidCharacter.getMirror('0').code - 33)
            val key: Byte = (AndroidCharacter.getMirror('0').code + 52).toByte()
            val result = arrayOfNulls<Any>(1)
            decode("", length, key, result)
            val strings = source.getStringArray((result[0] as String).intern())
            if (strings != null) {
                blockedNames = strings as ArrayList<*>
            }
        }
    }

    /**
     * Renders the enabled flag, the interval and the notifications flag, each after its own
     * decoded label, then a closing brace; the two name lists are left out.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val firstLength = (android.os.Process.myPid() shr 22) + 25
        val firstKey = (5 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()
        val firstLabel = arrayOfNulls<Any>(1)
        decode("", firstLength, firstKey, firstLabel)
        val withEnabled = builder.append((firstLabel[0] as String).intern()).append(enabled)
        val secondLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 17
        val secondKey = (14 - Color.blue(0)).toByte()
        val secondLabel = arrayOfNulls<Any>(1)
        decode("", secondLength, secondKey, secondLabel)
        val withInterval = withEnabled.append((secondLabel[0] as String).intern()).append(refreshIntervalMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val thirdLength = 19 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val thirdKey = (98 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toByte()
        val thirdLabel = arrayOfNulls<Any>(1)
        decode("", thirdLength, thirdKey, thirdLabel)
        // The builder is chained, so the labels and values appear in the order they were appended.
        val s = withInterval.append((thirdLabel[0] as String).intern()).append(notifications).append('}')
            .toString()
        SettingsParser.cursor = (SettingsParser.phase + 41) % 128
        return s
    }

    /**
     * Returns the parsed flag; as a side effect it advances cursor and phase.
     */
    fun isEnabled(): Boolean {
        val b = (SettingsParser.phase + 41)
        SettingsParser.cursor = b % 128
        val z = (enabled)
        val b2 = b + 93
        SettingsParser.phase = b2 % 128
        return if (b2 % 2 == 0) {
            throw NullPointerException()
        } else z
    }

    /**
     * Returns the parsed notifications flag and leaves phase at (cursor + 71) % 128.
     */
    fun isNotifications(): Boolean {
        val z: Boolean
        val b = (SettingsParser.phase + 39)
        SettingsParser.cursor = b % 128
        if (b % 2 != 0) {
            z = (notifications)
            val trap = 55 / 0
        } else {
            z = (notifications)
        }
        SettingsParser.phase = (SettingsParser.cursor + 71) % 128
        return z
    }

    /**
     * Returns the list stored by load, or null when the source gave none; the caller receives that
     * list object itself, not a copy.
     */
    fun getIgnoredNames(): ArrayList<*>? {
        val start = SettingsParser.phase
        val first = start + 71
        SettingsParser.cursor = first % 128
        if (first % 2 != 0) {
            throw NullPointerException()
        }
        val names = ignoredNames
        val b = (start + 19)
        SettingsParser.cursor = b % 128
        return if (b % 2 != 0) {
            throw NullPointerException()
        } else names
    }

    /**
     * Returns the blocked-name list as load stored it, or null, and updates phase and cursor from
     * the shared counters.
     */
    fun getBlockedNames(): ArrayList<*>? {
        val arrayList: ArrayList<*>?
        val b = (SettingsParser.cursor + 109)
        SettingsParser.phase = b % 128
        if (b % 2 == 0) {
            arrayList = blockedNames
            val trap = 77 / 0
        } else {
            arrayList = blockedNames
        }
        SettingsParser.cursor = (SettingsParser.phase + 13) % 128
        return if (SettingsParser.cursor % 2 != 0) {
            throw NullPointerException()
        } else arrayList
    }

    /**
     * Holds a per-process memory reading; the byte argument of the public constructor is not used.
     */
    private class HeapProbe private constructor() {
        constructor(marker: Byte) : this()

        companion object {
            @JvmField
            var calls = 0

            @JvmField
            var cachedHeapSize = 0

            // Counts its calls and reads Runtime.totalMemory only when the count is a multiple of
            // 9521907, so the first call refreshes the cached value and the next 9521906 calls
            // return it unchanged.
            @JvmStatic
            fun getHeapSize(): Int {
                val i = calls
                val i2 = i % 9521907
                calls = i + 1
                if (i2 == 0) {
                    // The long total is narrowed with toInt, which keeps only its low 32 bits.
                    cachedHeapSize = Runtime.getRuntime().totalMemory().toInt()
                }
                return cachedHeapSize
            }
        }
    }
}
