/*
 * Builds a nested map from an AppInfo and its UsageEntry list: the map from AppInfo.toMap plus one
 * key holding a list with one three-key map per entry. Entry keys come from
 * UsageEntry.decodeString and the list key from this companion's decodeString. Both are fed
 * numbers derived from platform calls such as ViewConfiguration, SystemClock and TypedValue. The
 * companion decoder keeps its running state in OffsetDecoderState and holds that object's lock for
 * each call.
 */
package com.dalvivik.android.datacounter

import android.os.SystemClock
import android.text.AndroidCharacter
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedList

class UsageReport(private val source: AppInfo) : Serializable {
    /**
     * A LinkedList keeps insertion order, which becomes the order of the per-entry maps in the
     * report.
     */
    @JvmField
    val entries: MutableList<UsageEntry> = LinkedList()

    /**
     * Builds the report map with one map per usage entry
     */
    fun buildReport(): Map<Any?, Any?> {
        // Base map
        val report = source.toMap()
        // Usage entries
        val entriesMap = ArrayList<Map<Any?, Any?>>(entries.size)
        // entry.details and entry.label are asserted non-null, so a null in either throws and
        // buildReport returns nothing.
        for (entry in entries) {
            val map = HashMap<Any?, Any?>()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // The second argument is the sign of the scroll friction: 1, 0 or -1.
            map[UsageEntry.decodeString(intArrayOf(-2019148240, -229688879),
                    if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    .intern()] = entry.value
            map[UsageEntry.decodeString(intArrayOf(1830097468, 2069110331),
                    1 - ExpandableListView.getPackedPositionChild(0L)).intern()] = entry.details!!.ryz
            map[UsageEntry.decodeString(intArrayOf(-742413953, 1646611299),
                    2 - (ViewConfiguration.getScrollBarSize() shr 8)).intern()] = entry.label!!
            entriesMap.add(map)
        }
        // Add entries to report
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The mask is -115 minus the sign of elapsedRealtime, so a positive uptime gives -116.
        val input = (-115 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toByte()
        val shift = 396736210 - AndroidCharacter.getMirror('0').code
        val deviation = ((ViewConfiguration.getPressedStateDuration() shr 16) + 17).toShort()
        val complexToFloat = TypedValue.complexToFloat(0)
        // The fourth argument is the sign of complexToFloat(0) minus 56; the decoder adds
        // lengthShift 62, so a sign of 0 asks for 6 chars.
        report[decodeString(input, shift, deviation,
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) - 56,
                (ViewConfiguration.getKeyRepeatDelay() shr 16) - 736609326).intern()] = entriesMap
        return report
    }

    companion object {
        private val tableStart = -396736158
        private val lengthShift = 62
        private val charBase = 736609427
        private var encodedShorts: ShortArray? = null
        private var encodedBytes: ByteArray? = byteArrayOf()

        // Decodes an obfuscated string; each char is the previous one plus a masked table value
        @JvmStatic
        fun decodeString(input: Byte, shift: Int, deviation: Short, key1: Int, key2: Int):
                String {
            val result: String
            synchronized(OffsetDecoderState.lock) {
                val output = StringBuilder()
                // Only when key1 + lengthShift is exactly -1 is the length read from the table at
                // tableStart + shift, and fromTable then moves the start position one further on.
                var length = key1 + lengthShift
                var fromTable = 0
                if (length == -1) {
                    fromTable = 1
                }
                if (fromTable != 0) {
                    val bytes = encodedBytes
                    // encodedBytes is used whenever it is non-null; only otherwise is
                    // encodedShorts read, and it must then be set.
                    length = if (bytes != null) {
                        (bytes[tableStart + shift] + lengthShift).toByte().toInt()
                    } else {
                        (encodedShorts!![tableStart + shift] + lengthShift).toShort().toInt()
                    }
                }
                // A length of zero or less skips decoding and returns an empty string.
                if (length > 0) {
                    // Reading starts at the far end of the entry and steps backwards, one element
                    // for each char after the first.
                    OffsetDecoderState.position = shift + length - 2 + tableStart + fromTable
                    OffsetDecoderState.mask = input.toInt()
                    // The first char comes straight from key2 + charBase, not from the table.
                    OffsetDecoderState.current = (key2 + charBase).toChar()
                    output.append(OffsetDecoderState.current)
                    OffsetDecoderState.previous = OffsetDecoderState.current
                    OffsetDecoderState.index = 1
                    while (OffsetDecoderState.index < length) {
                        val bytes = encodedBytes
                        if (bytes != null) {
                            val b = bytes[OffsetDecoderState.position--]
                            // Each later char is the previous one plus the table value with
                            // deviation added, cut to a byte and xored with mask; e.g. previous
                            // 97, value 3, deviation 17 and mask 0 give 97 + 20 = 117.
                            OffsetDecoderState.current = OffsetDecoderState.previous +
                                    ((b + deviation).toByte().toInt() xor OffsetDecoderState.mask)
                        } else {
                            val s = encodedShorts!![OffsetDecoderState.position--]
                            OffsetDecoderState.current = OffsetDecoderState.previous +
                                    ((s + deviation).toShort().toInt() xor OffsetDecoderState.mask)
                        }
                        output.append(OffsetDecoderState.current)
                        OffsetDecoderState.previous = OffsetDecoderState.current
                        OffsetDecoderState.index++
                    }
                }
                result = output.toString()
            }
            return result
        }
    }
}
