/*
 * Wraps a bound receiver as a zero-argument Kotlin function reference whose invoke runs
 * ActionHost.onPrimaryAction on that receiver and returns Unit. The name and signature that
 * FunctionReferenceImpl keeps for reflection and equals are built at construction by the
 * companion's decodeString. decodeString works in stages. An optional alphabet is first translated
 * char by char through a reflective helper from MethodCache. Input chars are then handled in
 * pairs, each mapped to alphabet entries from values that other helpers write into a shared
 * DecodeState holder, and a closing pass XORs the output. The companion's counters are shared by
 * every instance and call.
 */
package com.dalvivik.android.datacounter.be

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The reference has arity 0, a bound receiver, ActionHost as its owner and flags 0. Its name and
 * signature strings are decoded as constructor arguments, so each new instance runs decodeString
 * twice and interns both results.
 */
internal class PrimaryActionReference(receiver: Any)
    : FunctionReferenceImpl(0, receiver, ActionHost::class.java,
    decodeString("", 27 - PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
        (121 - AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toByte()).intern(),
    decodeString("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 30,
        (92 - Drawable.resolveOpacity(0, 0)).toByte()).intern(), 0),
    Function0<Any> {

    // Passes the bound receiver to ActionHost.onPrimaryAction; the cast throws ClassCastException
    // if the receiver is not an ActionHost.
    private fun callTarget() {
        val i = callCount + 57
        nextState = i % 128
        if (i % 2 == 0) {
            ActionHost.onPrimaryAction(receiver as ActionHost)
            64 / 0
            return
        }
        ActionHost.onPrimaryAction(receiver as ActionHost)
    }

    // Function0 entry point: runs callTarget once per call and returns Unit rather than any value
    // from the action.
    override fun invoke(): Any {
        val i = callCount + 89
        nextState = i % 128
        val i1 = i % 2
        callTarget()
        if (i1 == 0) {
            throw NullPointerException()
        }
        val i2 = callCount + 115
        nextState = i2 % 128
        if (i2 % 2 == 0) {
            34 / 0
        }
        return Unit
    }

    companion object {
        // Control-flow counters shared by all calls
        private var callCount: Int = 0
        private var nextState: Int = 1
        private var decodeState: Int = 0
        private var stepState: Int = 1
        /**
         * Optional alphabet source: when it is empty, decodeString uses this same empty array as
         * its alphabet instead of a translated copy.
         */
        private var encodedChars: CharArray = charArrayOf()
        /**
         * Goes through the same MethodCache helper as the alphabet chars; the char code that comes
         * back becomes key, the row width for the pair lookups.
         */
        private var xorKey: Char = '\ud168'

        // Decodes an obfuscated string; the reflective helpers resolved through MethodCache update cca
        private fun decodeString(encoded: String, arrayLength: Int, startIndex: Byte): String {
            // Primitive int class, used wherever a reflective helper's parameter is an int.
            val TYPE = Integer.TYPE
            val target = encoded.toCharArray()
            // Holder passed by reference to the reflective helpers. groupCount, marker,
            // pendingLength and startAt are read from it after those calls without being assigned
            // earlier in this method.
            val cca = DecodeState()
            try {
                var alphabet = encodedChars
                if (encodedChars.isNotEmpty()) {
                    val decodedArray_ = CharArray(encodedChars.size)
                    var ix = 0
                    while (ix < encodedChars.size) {
                        val i2 = decodeState + 49
                        stepState = i2 % 128
                        if (i2 % 2 == 0) {
                            val a2 = encodedChars[ix]
                            var method = MethodCache.lookup(1753134904)
                            if (method == null) {
                                method = MethodCache.resolve(-1 - android.os.Process.getGidForName(""),
                                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                                    95 - AndroidCharacter.getMirror('0').code, -1883469185, false, "",
                                    arrayOf<Class<*>>(TYPE))
                            }
                            decodedArray_[ix] = (method as Method).invoke(null, a2.code) as Char
                            ix %= 1
                            continue
                        }
                        val a2 = encodedChars[ix]
                        // Helper 1753134904 is looked up in MethodCache first and resolved only on
                        // a miss; every helper below follows the same lazy pattern.
                        var method = MethodCache.lookup(1753134904)
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            method = MethodCache.resolve(1 - globalActionKeyTimeout.compareTo(0L),
                                (1 - uptimeMillis.compareTo(0L)).toChar(),
                                47 - TextUtils.getOffsetAfter("", 0), -1883469185, false, "",
                                arrayOf<Class<*>>(TYPE))
                        }
                        // Each alphabet char is replaced by the char the helper returns for its
                        // code, giving a translated alphabet of the same size.
                        decodedArray_[ix] = (method as Method).invoke(null, a2.code) as Char
                        ix++
                    }
                    alphabet = decodedArray_
                }
                val key = ((MethodCache.lookup(1753134904)
                    ?: MethodCache.resolve(ViewConfiguration.getJumpTapTimeout() shr 16,
                        (-1 - android.os.Process.getGidForName("")).toChar(),
                        47 - (android.os.Process.myTid() shr 22),
                        -1883469185, false, "", arrayOf<Class<*>>(TYPE))) as Method)
                    .invoke(null, xorKey.code).let { (it as Char).code }
                // The output array is sized by arrayLength, not by the encoded string's size.
                val decodedArray = CharArray(arrayLength)
                var length = arrayLength
                // An odd length shifts the final char on its own and leaves an even count for the
                // pair loop. For example, arrayLength 5 gives length 4 and decodedArray[4] =
                // target[4] - startIndex, followed by the pairs 0-1 and 2-3.
                if (arrayLength % 2 != 0) {
                    length--
                    decodedArray[length] = (target[length].code - startIndex).toChar()
                }
                // When length is 0, as it is for arrayLength 1, no pairs are processed.
                if (length > 1) {
                    cca.index = 0
                    while (cca.index < length) {
                        val index = cca.index
                        stepState = (decodeState + 93) % 128
                        val first = target[index]
                        cca.keyChar = first
                        val second = target[index + 1]
                        cca.limit = second
                        // Identical chars in a pair are each shifted down by startIndex; for
                        // example, startIndex 3 turns the pair 'd','d' into 'a','a'.
                        if (first == second) {
                            decodedArray[index] = (first.code - startIndex).toChar()
                            decodedArray[index + 1] = (second.code - startIndex).toChar()
                        } else {
                            var method = MethodCache.lookup(2079604474)
                            if (method == null) {
                                method = MethodCache.resolve(-1 - TextUtils.indexOf("", '0', 0, 0),
                                    (android.os.Process.myPid() shr 22).toChar(),
                                    47 - ExpandableListView.getPackedPositionGroup(0L), -1674181699, false, "",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java, TYPE, Any::class.java,
                                        Any::class.java, TYPE, Any::class.java, Any::class.java, TYPE,
                                        Any::class.java, Any::class.java, TYPE, Any::class.java))
                            }
                            // The helper takes the holder and key in a fixed order and returns a
                            // group number; a match with cca.groupCount selects the first branch.
                            val groupIndex = (method as Method).invoke(null, cca, cca, key, cca, cca, key,
                                cca, cca, key, cca, cca, key, cca) as Int
                            val groupCount = cca.groupCount
                            if (groupIndex == groupCount) {
                                stepState = (decodeState + 11) % 128
                                var method2 = MethodCache.lookup(-1491995654)
                                if (method2 == null) {
                                    val start = TextUtils.lastIndexOf("", '0', 0, 0) + 1
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    method2 = MethodCache.resolve(start,
                                        (1 - uptimeMillis.compareTo(0L)).toChar(),
                                        47 - View.getDefaultSize(0, 0), 1087622845, false, "",
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java, TYPE, TYPE,
                                            Any::class.java, Any::class.java, TYPE, TYPE, Any::class.java,
                                            TYPE, Any::class.java))
                                }
                                val index1 = (method2 as Method).invoke(null, cca, cca, key, key, cca, cca,
                                    key, key, cca, key, cca) as Int
                                // The alphabet is read as rows of key chars, so row marker and
                                // column groupCount give marker * key + groupCount; with key 5,
                                // marker 2 and groupCount 3 that is index 13.
                                val index2 = cca.marker * key + cca.groupCount
                                val position = cca.index
                                decodedArray[position] = alphabet[index1]
                                decodedArray[position + 1] = alphabet[index2]
                            } else {
                                val pendingLength = cca.pendingLength
                                val marker = cca.marker
                                // On the same row, both column indices move back one with
                                // wraparound, (c + key - 1) % key, so with key 5 column 0 becomes
                                // 4 and column 3 becomes 2. The new values are stored back into
                                // cca.
                                if (pendingLength == marker) {
                                    cca.startAt = (cca.startAt + key - 1) % key
                                    val index1 = cca.startAt
                                    cca.groupCount = (groupCount + key - 1) % key
                                    val index2 = cca.groupCount
                                    val position = cca.index
                                    decodedArray[position] = alphabet[pendingLength * key + index1]
                                    decodedArray[position + 1] = alphabet[marker * key + index2]
                                } else {
                                    // Otherwise, the first char comes from row pendingLength at
                                    // column groupCount and the second from row marker at column
                                    // startAt.
                                    val index2 = marker * key + cca.startAt
                                    val position = cca.index
                                    decodedArray[position] = alphabet[pendingLength * key + groupCount]
                                    decodedArray[position + 1] = alphabet[index2]
                                }
                            }
                        }
                        // The loop advances by whole pairs, which is why length was made even
                        // first.
                        cca.index += 2
                    }
                }
                // The XOR pass runs last, on the chars produced by the lookups and the odd-length
                // step; moving it before the pair stage would change the output.
                stepState = (decodeState + 103) % 128
                var ix = 0
                while (ix < arrayLength) {
                    val zz = stepState + 13
                    decodeState = zz % 128
                    if (zz % 2 != 0) {
                        decodedArray[ix] = (decodedArray[ix].code xor 0x1dec).toChar()
                        ix += 124
                        continue
                    }
                    decodedArray[ix] = (decodedArray[ix].code xor 0x359a).toChar()
                    ix++
                }
                return String(decodedArray)
            } catch (ww: Throwable) {
                // Method.invoke wraps a helper's failure in InvocationTargetException; rethrowing
                // the cause lets the helper's own exception reach the constructor.
                throw ww.cause ?: ww
            }
        }
    }
}
