/*
 * Binds a receiver into a zero-argument Kotlin function reference that runs
 * ActionHost.onSecondaryAction and returns Unit. Its name and signature are produced at
 * construction by the companion's decodeString. decodeString makes two passes over the encoded
 * chars, with an ArgHolder carrying the key and the current index. The first pass turns each char
 * into a masked long through a reflective helper from MethodCache, and the second keeps each
 * long's low 16 bits as a char. Both loops rely on a second helper to move the index forward,
 * which is what lets them end.
 */
package com.dalvivik.android.datacounter.be

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The reference's name and signature are decoded during construction, with keys taken from
 * platform calls, and then interned.
 */
internal class SecondaryActionReference(receiver: Any)
    : FunctionReferenceImpl(0, receiver, ActionHost::class.java,
    decodeString("", (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 757).intern(),
    decodeString("", 12704 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern(), 0),
    Function0<Any> {

    /**
     * Forwards the bound receiver to ActionHost.onSecondaryAction; a receiver that is not an
     * ActionHost fails the cast.
     */
    private fun callTarget() {
        stateSeed = (callCount + 65) % 128
        ActionHost.onSecondaryAction(receiver as ActionHost)
        val i = callCount + 23
        stateSeed = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Runs the secondary action once and returns Unit.
     */
    override fun invoke(): Any {
        stateSeed = (callCount + 27) % 128
        callTarget()
        callCount = (stateSeed + 21) % 128
        return Unit
    }

    companion object {
        /**
         * Source of the masks XORed onto each helper result in the first pass; the two branches
         * combine it with different operands.
         */
        private const val longKey = 217634158408768384L

        // Control-flow counters shared by all calls
        private var stateSeed: Int = 0
        private var callCount: Int = 1
        private var nextState: Int = 0
        private var decodeState: Int = 1

        // Decodes an obfuscated string; the reflective helpers resolved through MethodCache advance cca.index
        private fun decodeString(encoded: String, key: Int): String {
            val TYPE = Integer.TYPE
            val target = encoded.toCharArray()
            val cca = ArgHolder()
            // The key is stored in the holder, since the helpers are given only the char code and
            // the holder.
            cca.key = key
            val length = target.size
            // Holds one long per input char; the first pass fills it and the second turns each
            // entry into a char.
            val keys = LongArray(length)
            cca.index = 0
            decodeState = (nextState + 5) % 128
            try {
                // The loop body has no increment of its own; it ends only because the second
                // helper call moves cca.index forward.
                while (cca.index < target.size) {
                    val index = cca.index
                    val i = nextState + 101
                    decodeState = i % 128
                    val i1 = i % 2
                    if (i1 == 0) {
                        val encodedChar = target[index]
                        var method = MethodCache.lookup(949213559)
                        if (method == null) {
                            method = MethodCache.resolve(TextUtils.indexOf("", "", 0),
                                (android.os.Process.myTid() shr 22).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L) + 47, -548281296, false, "",
                                arrayOf<Class<*>>(TYPE, Any::class.java, Any::class.java))
                        }
                        // The helper maps a char code plus the holder to a long, which is masked
                        // and stored at the same index.
                        val longValue = (method as Method).invoke(null, encodedChar.code, cca, cca) as Long
                        keys[index] = longValue xor (longKey % -6666979759334711574L)
                        var method2 = MethodCache.lookup(-1473415760)
                        if (method2 == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            method2 = MethodCache.resolve(1 - currentThreadTimeMillis.compareTo(-1L),
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(), Color.red(0) + 47,
                                1341081847, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method2 as Method).invoke(null, cca, cca)
                    } else {
                        val encodedChar = target[index]
                        var method = MethodCache.lookup(949213559)
                        if (method == null) {
                            val resolveOpacity = Drawable.resolveOpacity(0, 0)
                            val symbol = (-1 - MotionEvent.axisFromString("")).toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = MethodCache.resolve(resolveOpacity, symbol,
                                48 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                -548281296, false, "", arrayOf<Class<*>>(TYPE, Any::class.java, Any::class.java))
                        }
                        val longValue = (method as Method).invoke(null, encodedChar.code, cca, cca) as Long
                        keys[index] = longValue xor (longKey xor 0xa37a213b68229eeaUL.toLong())
                        var method2 = MethodCache.lookup(-1473415760)
                        if (method2 == null) {
                            method2 = MethodCache.resolve(TextUtils.indexOf("", "", 0, 0), Color.red(0).toChar(),
                                TextUtils.lastIndexOf("", '0') + 48, 1341081847, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method2 as Method).invoke(null, cca, cca)
                    }
                }
                val decodedArray = CharArray(length)
                // The index is reset because the first pass left it at or past the end.
                cca.index = 0
                decodeState = (nextState + 73) % 128
                while (cca.index < target.size) {
                    val index = cca.index
                    // Only the low 16 bits survive; for example, a stored 0x10041 becomes Int
                    // 0x10041 and then the char 'A' (0x0041).
                    decodedArray[index] = keys[index].toInt().toChar()
                    var method = MethodCache.lookup(-1473415760)
                    if (method == null) {
                        method = MethodCache.resolve(KeyEvent.normalizeMetaState(0),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 47, 1341081847, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, cca, cca)
                }
                return String(decodedArray)
            } catch (ww: Throwable) {
                // Unwraps the InvocationTargetException from Method.invoke so the helper's own
                // exception reaches the caller.
                throw ww.cause ?: ww
            }
        }
    }
}
