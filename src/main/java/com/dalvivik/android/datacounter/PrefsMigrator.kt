/*
 * Copies two saved values, a long and a string, out of each of three older preference files into
 * the given PreferenceStore, then deletes that old file. PrefFileNames builds the file names once,
 * on first use. Its decodeString and the companion's copy turn slices of a char table into names,
 * keys and paths by the same steps, under TableDecoderState.lock. migrate reads each file twice,
 * first through plain SharedPreferences and then through SharedPrefsStore with a PrefsKey, and
 * writes both reads into the store. prefsFile gives the on-disk path, used both to check that the
 * file exists and, before Android N, to delete it.
 */
package com.dalvivik.android.datacounter

import android.content.Context
import android.os.Build
import java.io.File

class PrefsMigrator(private val context: Context, private val store: PreferenceStore) {

    /**
     * init calls initKeys before building the names because decodeString copies out of
     * decodeTable, which is lateinit and would throw if read before it is set.
     */
    private object PrefFileNames {
        private lateinit var decodeTable: CharArray
        val names: List<String>

        init {
            initKeys()
            names = listOf(decodeString(true, intArrayOf(), "").intern(),
                    decodeString(true, intArrayOf(), "").intern(),
                    decodeString(true, intArrayOf(), "").intern())
        }

        /**
         * Must run before any decodeString call in this object, since that is the only place
         * decodeTable is assigned.
         */
        fun initKeys() {
            decodeTable = charArrayOf()
        }

        // Decodes an obfuscated string from the character table
        private fun decodeString(reverse: Boolean, params: IntArray, bits: String?): String {
            // bits switches on the per-character difference step; when it is null that step is
            // skipped.
            val bitBytes = if (bits != null) (bits as java.lang.String).getBytes("") else null
            // The lock guards TableDecoderState.index, which every loop below uses as its counter,
            // so two threads decoding at once do not share a half-advanced index.
            synchronized(TableDecoderState.lock) {
                // params must hold at least four entries, in this order: start offset into
                // decodeTable, length, shift and rotation.
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                // Takes length chars from decodeTable starting at start; a range past the end of
                // the table throws.
                System.arraycopy(decodeTable, start, chars, 0, length)
                if (bitBytes != null) {
                    val decoded = CharArray(length)
                    TableDecoderState.index = 0
                    var previous = '\u0000'
                    while (TableDecoderState.index < length) {
                        val index = TableDecoderState.index
                        // Each output char is twice the table char, plus one where the bit byte is
                        // 1, minus the previous output char; e.g. table char 65 with bit 1 and
                        // previous 60 gives 130 + 1 - 60 = 71. The first char uses previous 0.
                        decoded[index] = if (bitBytes[index].toInt() == 1) {
                            ((chars[index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            ((chars[index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[index]
                        TableDecoderState.index = index + 1
                    }
                    chars = decoded
                }
                // Rotates left: the first rotation chars move to the end, so "abcde" with rotation
                // 2 becomes "cdeab". A rotation larger than length makes rest negative and the
                // copy throws.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val rest = length - rotation
                    System.arraycopy(copy, 0, chars, rest, rotation)
                    System.arraycopy(copy, rotation, chars, 0, rest)
                }
                // Reversal runs after rotation, and the two steps do not commute, so their order
                // must be kept.
                if (reverse) {
                    val reversed = CharArray(length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < length) {
                        val index = TableDecoderState.index
                        reversed[index] = chars[length - index - 1]
                        TableDecoderState.index = index + 1
                    }
                    chars = reversed
                }
                // Lowers every char code by shift, which is the same value as params[2].
                if (shift > 0) {
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < length) {
                        val index = TableDecoderState.index
                        chars[index] = chars[index] - params[2]
                        TableDecoderState.index = index + 1
                    }
                }
                return String(chars)
            }
        }
    }

    /**
     * A file whose path is known but absent on disk is skipped; when prefsFile returns null the
     * file is still read and migrated.
     */
    fun migrate() {
        for (fileName in PrefFileNames.names) {
            val file = prefsFile(fileName)
            if (file != null && !file.exists()) {
                continue
            }
            // Read and migrate shared preferences
            val sharedPrefsV1 = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // -1 is the not-found default, so a stored offset of exactly -1 is treated as absent
            // and not copied.
            val offsetV1 = sharedPrefsV1.getLong(decodeString(false, intArrayOf(), "").intern(), -1L)
            if (offsetV1 != -1L) {
                store.putLong(decodeString(false, intArrayOf(), "").intern(), offsetV1)
            }
            // The empty string is the not-found default, so an empty stored value is not copied
            // either.
            val billingDateV1 = sharedPrefsV1.getString(decodeString(true, intArrayOf(), "").intern(), "")
            if (billingDateV1 != null && billingDateV1 != "") {
                store.putString(decodeString(true, intArrayOf(), "").intern(), billingDateV1)
            }
            // Read and migrate prefs through SharedPrefsStore
            val sharedPrefsV2 = SharedPrefsStore(context, fileName,
                    PrefsKey(decodeString(false, intArrayOf(), "").intern()))
            // This second read writes under keys built by the same calls as the first, so a value
            // found here replaces the one copied from the plain read.
            val offsetV2 = sharedPrefsV2.getLong(decodeString(false, intArrayOf(), "").intern(), -1L)
            if (offsetV2 != -1L) {
                store.putLong(decodeString(false, intArrayOf(), "").intern(), offsetV2)
            }
            val billingDateV2 = sharedPrefsV2.getString(decodeString(true, intArrayOf(), "").intern(), "")
            if (billingDateV2 != "") {
                store.putString(decodeString(true, intArrayOf(), "").intern(), billingDateV2)
            }
            // Delete old prefs file; the decoded string is not used
            if (!deletePrefsFile(fileName)) {
                decodeString(false, intArrayOf(), "").intern()
            }
        }

    }

    /**
     * Builds dataDir, then a folder name, then filename plus a suffix, both taken from
     * decodeString; any exception while building yields null.
     */
    private fun prefsFile(filename: String): File? {
        return try {
            File("${context.applicationInfo.dataDir}${File.separator}" +
                    "${decodeString(false, intArrayOf(), "").intern()}${File.separator}$filename" +
                    decodeString(true, intArrayOf(), "").intern())
        } catch (ignored: Exception) {
            null
        }

    }

    /**
     * From Android N, Context.deleteSharedPreferences removes the file. Older versions delete the
     * file at prefsFile's path, and a null path makes the !! throw, which is caught and gives
     * false.
     */
    private fun deletePrefsFile(filename: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(filename)
        } else {
            try {
                prefsFile(filename)!!.delete()
            } catch (ignored: Exception) {
                false
            }
        }
    }

    companion object {
        /**
         * This table belongs to the companion and is separate from PrefFileNames.decodeTable; the
         * decoder below reads only this one.
         */
        private var decodeTable = charArrayOf()

        // Decodes an obfuscated string from the character table
        private fun decodeString(reverse: Boolean, params: IntArray, bits: String?): String {
            val bitBytes = if (bits != null) (bits as java.lang.String).getBytes("") else null
            synchronized(TableDecoderState.lock) {
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(decodeTable, start, chars, 0, length)
                if (bitBytes != null) {
                    val decoded = CharArray(length)
                    TableDecoderState.index = 0
                    var previous = '\u0000'
                    while (TableDecoderState.index < length) {
                        val index = TableDecoderState.index
                        decoded[index] = if (bitBytes[index].toInt() == 1) {
                            ((chars[index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            ((chars[index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[index]
                        TableDecoderState.index = index + 1
                    }
                    chars = decoded
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val rest = length - rotation
                    System.arraycopy(copy, 0, chars, rest, rotation)
                    System.arraycopy(copy, rotation, chars, 0, rest)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < length) {
                        val index = TableDecoderState.index
                        reversed[index] = chars[length - index - 1]
                        TableDecoderState.index = index + 1
                    }
                    chars = reversed
                }
                if (shift > 0) {
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < length) {
                        val index = TableDecoderState.index
                        chars[index] = chars[index] - params[2]
                        TableDecoderState.index = index + 1
                    }
                }
                return String(chars)
            }
        }
    }

}
