/*
 * Stores string values in private SharedPreferences, passing both keys and values through a
 * StringTransform so the file holds only encoded text. The put, get and remove methods all send
 * the caller's key through resolveKey, which keeps all three pointed at the same stored entry. get
 * reverses the value transform and returns null when the entry is missing or cannot be decoded. On
 * a decode failure it builds its log messages with the companion's decrypt routine, which rebuilds
 * text pair by pair from a character grid and then masks every character.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class EncryptedPreferences(
    context: Context,
    name: String,
    private val encryptor: StringTransform,
) : PreferenceStore {
    /**
     * MODE_PRIVATE limits the file to this app, and every write below goes through edit() and
     * apply(), which commits the change asynchronously.
     */
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Because this is fixed at true, resolveKey always encodes keys, so an entry stored under a
     * raw key would not be found by get or remove.
     */
    private val enabled = true

    override fun put(key: String, value: String) {
        putEncrypted(resolveKey(key), value)
    }

    override fun get(key: String): String? {
        val lookupKey = resolveKey(key)
        var result: String? = null
        // Checking contains first means a missing key yields null without ever calling decode.
        if (prefs.contains(lookupKey)) {
            val value = prefs.getString(lookupKey, null)
            try {
                // Any Throwable from decode, errors included, is caught here, so a corrupt value
                // makes get return null instead of propagating.
                result = encryptor.decode(value)
            } catch (e: Throwable) {
                EncryptedPreferences::class.simpleName
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                // The caught exception is logged between two messages built by decrypt, and
                // interning them lets repeated builds share one String instance.
                ErrorLogger.logError(
                    decrypt(
                        "",
                        KeyEvent.keyCodeFromString("") + 30,
                        (TextUtils.indexOf("", '0', 0, 0) + 97).toByte(),
                    ).intern(),
                    e,
                    decrypt(
                        "",
                        6 - MotionEvent.axisFromString(""),
                        (59 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toByte(),
                    ).intern(),
                )
            }
        }
        // Null when the key is absent or decoding failed, otherwise the decoded text.
        return result
    }

    override fun remove(key: String) {
        // Resolving the key the same way put does means removing by the caller's plain key deletes
        // the encoded entry.
        prefs.edit().remove(resolveKey(key)).apply()
    }

    /**
     * Lookups only work if encode is deterministic, since get must rebuild exactly the stored key
     * that put produced for the same plain key.
     */
    private fun resolveKey(key: String): String = if (enabled) encryptor.encode(key) else key

    private fun putEncrypted(key: String, value: String) {
        // Only the value is encoded here, because the key passed in has already been resolved by
        // the caller.
        val encrypted = encryptor.encode(value)
        prefs.edit().putString(key, encrypted).apply()
    }

    companion object {
        /**
         * Each entry is mapped through a reflectively invoked method to fill decrypt's lookup
         * table, so an empty array gives an empty table.
         */
        private var alphabet = charArrayOf()
        /**
         * Mapped through the same method as the alphabet, this gives size, the side length of the
         * grid used below.
         */
        private var gridKey = '\ud168'

        // Decodes an obfuscated string literal of the given length, two characters at a time.
        private fun decrypt(encrypted: String, length: Int, offset: Byte): String {
            val intClass: Class<*> = Int::class.javaPrimitiveType!!
            val chars = encrypted.toCharArray()
            val state = CipherState()
            // The table is indexed as row * size + column below, so it must hold at least size *
            // size positions.
            val table = CharArray(alphabet.size) { position ->
                try {
                    val method = MethodCache.lookup(1753134904) ?: run {
                        val packedType = ExpandableListView.getPackedPositionType(0L)
                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                        MethodCache.load(
                            packedType,
                            (if (packed < 0L) -1 else if (packed == 0L) 0 else 1).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 47, -1883469185, false, "",
                            arrayOf(intClass),
                        )
                    }
                    (method as Method).invoke(null, alphabet[position].code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException, and rethrowing the cause surfaces the real
                    // failure.
                    throw e.cause ?: e
                }
            }
            val size = try {
                val method = MethodCache.lookup(1753134904) ?: MethodCache.load(
                    KeyEvent.getMaxKeyCode() shr 16, KeyEvent.getDeadChar(0, 0).toChar(),
                    47 - (ViewConfiguration.getJumpTapTimeout() shr 16), -1883469185, false, "",
                    arrayOf(intClass),
                )
                ((method as Method).invoke(null, gridKey.code) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            var pairsEnd = length
            // With an odd length, the last character has no partner, so it is only shifted down by
            // offset. For example, a code of 100 with an offset of 3 gives 97.
            if (length % 2 != 0) {
                pairsEnd = length - 1
                result[pairsEnd] = (chars[pairsEnd].code - offset).toChar()
            }
            if (pairsEnd > 1) {
                state.index = 0
                while (state.index < pairsEnd) {
                    val index = state.index
                    val first = chars[index]
                    state.first = first
                    val second = chars[index + 1]
                    state.second = second
                    // An identical pair skips the grid entirely, and each character is simply
                    // shifted down by offset.
                    if (first == second) {
                        result[index] = (first.code - offset).toChar()
                        result[index + 1] = (second.code - offset).toChar()
                    } else {
                        // The call receives state and size, and the row and column fields read
                        // after it are taken from state once it returns.
                        val column = try {
                            val method = MethodCache.lookup(2079604474) ?: run {
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val complex = TypedValue.complexToFloat(0)
                                MethodCache.load(
                                    (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1,
                                    (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1).toChar(),
                                    47 - (android.os.Process.myPid() shr 22), -1674181699, false, "",
                                    arrayOf(
                                        Any::class.java, Any::class.java, intClass, Any::class.java,
                                        Any::class.java, intClass, Any::class.java, Any::class.java,
                                        intClass, Any::class.java, Any::class.java, intClass, Any::class.java,
                                    ),
                                )
                            }
                            (method as Method).invoke(
                                null, state, state, size, state, state, size, state,
                                state, size, state, state, size, state,
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When both characters share a column, the first character's position
                        // comes from a further reflective call, and the second uses its own
                        // current row and column.
                        if (column == secondColumn) {
                            val firstPosition = try {
                                val method = MethodCache.lookup(-1491995654) ?: MethodCache.load(
                                    KeyEvent.getDeadChar(0, 0), TextUtils.getCapsMode("", 0, 0).toChar(),
                                    47 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), 1087622845, false,
                                    "",
                                    arrayOf(
                                        Any::class.java, Any::class.java, intClass, intClass, Any::class.java,
                                        Any::class.java, intClass, intClass, Any::class.java, intClass,
                                        Any::class.java,
                                    ),
                                )
                                (method as Method).invoke(
                                    null, state, state, size, size, state, state,
                                    size, size, state, size, state,
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondPosition = state.secondRow * size + state.secondColumn
                            val pairIndex = state.index
                            result[pairIndex] = table[firstPosition]
                            result[pairIndex + 1] = table[secondPosition]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // When the rows and columns both differ, each character keeps its own
                            // row and takes the other's column, so the two swap corners of their
                            // rectangle.
                            if (firstRow != secondRow) {
                                val secondPosition = secondRow * size + state.firstColumn
                                val pairIndex = state.index
                                result[pairIndex] = table[firstRow * size + secondColumn]
                                result[pairIndex + 1] = table[secondPosition]
                            } else {
                                // Same row: shift both columns back by one, wrapping around
                                val firstColumn = (state.firstColumn + size - 1) % size
                                // Writing the shifted columns back to state keeps it matching the
                                // output for this pair.
                                state.firstColumn = firstColumn
                                // With a size of 5, column 0 becomes (0 + 5 - 1) % 5 = 4 and
                                // column 3 becomes 2. Adding size before subtracting keeps the
                                // dividend non-negative.
                                val shiftedSecondColumn = (secondColumn + size - 1) % size
                                state.secondColumn = shiftedSecondColumn
                                val pairIndex = state.index
                                result[pairIndex] = table[firstRow * size + firstColumn]
                                result[pairIndex + 1] = table[secondRow * size + shiftedSecondColumn]
                            }
                        }
                    }
                    // Each pass consumes exactly two characters, which is why the loop stops at
                    // pairsEnd.
                    state.index += 2
                }
            }
            // The mask is applied after all pairs are done, so it covers every character,
            // including equal pairs and the odd trailing one.
            for (position in 0 until length) {
                result[position] = (result[position].code xor 0x359a).toChar()
            }
            return String(result)
        }
    }
}
