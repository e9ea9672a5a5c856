/*
 * Decodes strings with two private routines and uses them in one public check that reports whether
 * the active network has both internet and validated capabilities. decryptInto and decryptString
 * each write their decoded String into out[0]. Each gets its per-character steps from
 * DynamicMethods.find by a numeric id, falls back to DynamicMethods.resolve with parameter types,
 * and invokes the returned Method with a null receiver. isNetworkValidated decodes a permission
 * name, a service name, log tags and log messages through these routines, then queries
 * ConnectivityManager and logs through EventLogger. The key fields are set once in init, and every
 * method reads or writes the shared counters without synchronization.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

object StringDecoder4 {

    /**
     * keyLong, keyInt and keyChar are each XORed with the same 64-bit constant before decryptInto
     * uses them, and keyLongB seeds decryptString.
     */
    private var keyLong  = 0L
    private var keyInt   = 0
    private var keyChar  = '\u0000'
    private var keyLongB = 0L

    // Branch counters updated alongside the decoding steps.
    private var rotor  = 0
    /**
     * speed is never assigned in the shown code, so it stays 1 and every branch test built on it
     * has a fixed outcome.
     */
    private var speed  = 1
    private var engine = 1
    private var track  = 0
    private var gear   = 1
    private var phase  = 0

    /**
     * The keys are set before phase is computed; with engine at 1, phase becomes (1 + 111) % 128 =
     * 112.
     */
    init {
        initKeys()
        phase = (engine + 111) % 128
    }

    private fun initKeys() {
        keyLong  = -1222055850965289255L
        keyInt   = 944141390
        keyChar  = '\u744e'
        keyLongB = 6184122692557872902L
    }

    /**
     * Decodes [mask] with the key material from [text] and [key]; the steps of the
     * cipher are resolved reflectively. The result is written to out[0].
     */
    private fun decryptInto(text: String?, keyOffset: Int, mask: String?, key: String?, salt: Char, out: Array<Any?>) {
        // key, mask and text may be null here, but the later !! checks throw NullPointerException
        // for any null one.
        val keyChars: CharArray?
        if (key != null) {
            // With gear at its initial 1, check is 52, which is even, so the throw is skipped.
            val check = gear + 51
            track = check % 128
            if (check % 2 != 0) {
                key.toCharArray()
                throw NullPointerException()
            }
            keyChars = key.toCharArray()
        } else {
            keyChars = null
        }
        val maskChars: CharArray?
        if (mask != null) {
            maskChars = mask.toCharArray()
            track = (gear + 107) % 128
        } else {
            maskChars = null
        }
        val textChars: CharArray?
        if (text != null) {
            textChars = text.toCharArray()
            track = (gear + 91) % 128
        } else {
            textChars = null
        }
        // The CipherState is shared by every invoked step, which read and write its position and
        // value fields.
        val state = CipherState()
        val textLength = textChars!!.size
        val textBuffer = CharArray(textLength)
        val keyLength = keyChars!!.size
        val keyBuffer = CharArray(keyLength)
        System.arraycopy(textChars, 0, textBuffer, 0, textLength)
        System.arraycopy(keyChars, 0, keyBuffer, 0, keyLength)
        // Only the first text character is salted, and keyOffset is truncated to 16 bits before it
        // is added to key character 2; for example, 65537 adds 1. Text therefore needs at least
        // one character and key at least three.
        textBuffer[0] = (textBuffer[0].code xor salt.code).toChar()
        keyBuffer[2] = (keyBuffer[2].code + keyOffset.toChar().code).toChar()
        val maskLength = maskChars!!.size
        val result = CharArray(maskLength)
        // One output character is produced per mask character, so the result is as long as the
        // mask.
        state.position = 0
        while (state.position < maskLength) {
            track = (gear + 77) % 128
            // A failure inside an invoked step is rethrown as its cause, so the step's own
            // exception reaches the caller rather than the reflective wrapper.
            try {
                var firstStep = DynamicMethods.find(1564519883)
                if (firstStep == null) {
                    firstStep = DynamicMethods.resolve(
                        Color.argb(0, 0, 0, 0), (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        KeyEvent.keyCodeFromString("") + 47, -1165848436, false, "",
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                // firstIndex and secondIndex index both keyBuffer and textBuffer, so the steps
                // must return values within both lengths.
                val firstIndex = (firstStep as Method).invoke(null, state) as Int
                var secondStep = DynamicMethods.find(930467144)
                if (secondStep == null) {
                    val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    secondStep = DynamicMethods.resolve(
                        actionKeyTimeout.compareTo(0L) - 1,
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        ExpandableListView.getPackedPositionGroup(0L) + 47, -793251825, false, "",
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                val secondIndex = (secondStep as Method).invoke(null, state) as Int
                // position % 4 cycles through text characters 0 to 3, so a text shorter than four
                // characters fails once the mask is long enough to reach a missing index.
                val mixed = textBuffer[state.position % 4].code * 32718
                val keyValue = keyBuffer[firstIndex]
                val intType = Int::class.javaPrimitiveType!!
                var updateStep = DynamicMethods.find(-684864854)
                if (updateStep == null) {
                    updateStep = DynamicMethods.resolve(
                        TextUtils.lastIndexOf("", '0', 0) + 1, View.resolveSize(0, 0).toChar(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 47, 821032941, false, "",
                        arrayOf<Class<*>>(Any::class.java, intType, intType)
                    )
                }
                (updateStep as Method).invoke(null, state, mixed, keyValue.code)
                // combineStep returns the new key character for secondIndex.
                // textBuffer[secondIndex] then takes state.value as it stands after updateStep was
                // invoked.
                val mixedSecond = textBuffer[secondIndex].code * 32718
                val keyValueSecond = keyBuffer[firstIndex]
                var combineStep = DynamicMethods.find(-1396678663)
                if (combineStep == null) {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    combineStep = DynamicMethods.resolve(
                        if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                        47 - Color.argb(0, 0, 0, 0), 1258447550, false, "",
                        arrayOf<Class<*>>(intType, intType)
                    )
                }
                keyBuffer[secondIndex] = (combineStep as Method).invoke(null, mixedSecond, keyValueSecond.code) as Char
                textBuffer[secondIndex] = state.value
                val current = textBuffer[secondIndex]
                val position = state.position
                // The output character is the updated text character XOR the mask character XOR
                // the three decoded keys. keyInt and keyChar are first narrowed to 32 and 16 bits,
                // and the final toChar keeps the low 16 bits.
                val mixedValue = (current.code xor maskChars[position].code).toLong() xor (keyLong xor 0x1884aa723846744eL)
                result[position] = ((keyInt.toLong() xor 0x1884aa723846744eL).toInt().toLong() xor mixedValue xor
                        (keyChar.code.toLong() xor 0x1884aa723846744eL).toInt().toChar().code.toLong()).toInt().toChar()
                // Position advances only here, so a throwing step ends the loop without a partial
                // result reaching out[0].
                state.position = position + 1
            } catch (e: Throwable) { throw e.cause ?: e }
        }
        out[0] = String(result)
    }

    /**
     * Decodes [text] with the long key; the first four characters of the expanded
     * buffer are key material and are not part of the result written to out[0].
     */
    private fun decryptString(text: String?, keyOffset: Int, out: Array<Any?>) {
        // With gear at 1, check is 8, which is even, so the throw is skipped; gear later changes
        // inside the loop below.
        val check = gear + 7
        track = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        // A null text is passed on to expand as a null array.
        val chars = text?.toCharArray()
        val state = ShiftCipherState()
        // expand takes the decoded long key, the characters and keyOffset, and returns the buffer
        // whose first four characters act as key material.
        val decoded = ShiftCipherState.expand(keyLongB xor 0xe57a37bd5ae47052uL.toLong(), chars, keyOffset)
        state.index = 4
        track = (gear + 93) % 128
        while (true) {
            val index = state.index
            if (index >= decoded.size) {
                break
            }
            // gear is rewritten on each pass, which changes the later parity checks on gear in
            // both decoding routines.
            gear = (track + 67) % 128
            // state.encrypted records the output position, which is the buffer index minus the
            // four key characters.
            val offset = index - 4
            state.encrypted = offset
            // Each character is XORed with key character index % 4; for example, index 6 uses
            // decoded[2]. The loop starts at 4, so indices 0 to 3 are never overwritten and keep
            // their key role.
            val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
            val position = offset.toLong()
            val seed = keyLongB
            try {
                var decodeStep = DynamicMethods.find(-1728243041)
                if (decodeStep == null) {
                    val start = TextUtils.indexOf("", "")
                    val stepSalt = KeyEvent.keyCodeFromString("").toChar()
                    val stepLength = (ViewConfiguration.getEdgeSlop() shr 16) + 47
                    val longType = Long::class.javaPrimitiveType!!
                    decodeStep = DynamicMethods.resolve(
                        start, stepSalt, stepLength, 2134845400, false, "",
                        arrayOf<Class<*>>(longType, longType, longType)
                    )
                }
                // The decoded character replaces the encrypted one in place, using the output
                // position and the raw keyLongB as inputs.
                decoded[index] = (decodeStep as Method).invoke(null, mixed, position, seed) as Char
                var advanceStep = DynamicMethods.find(-1232342361)
                if (advanceStep == null) {
                    advanceStep = DynamicMethods.resolve(
                        TextUtils.indexOf("", "", 0, 0),
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 47, 1363791840, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (advanceStep as Method).invoke(null, state, state)
            } catch (e: Throwable) { throw e.cause ?: e }
        }
        // The four leading key characters are dropped, so decoded must hold at least four
        // characters.
        out[0] = String(decoded, 4, decoded.size - 4)
    }

    /**
     * Returns false only when the active network lacks internet or validation;
     * when the check cannot be made, true is returned.
     */
    @JvmStatic
    fun isNetworkValidated(context: Context): Boolean {
        // Any Exception in the check is logged and treated as validated, so the method returns
        // true.
        try {
            val permissionOffset = -1803909580 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // elapsedRealtimeNanos is positive after boot, so compareTo gives 1 and the salt is
            // 7327.
            val permissionSalt = (elapsedRealtimeNanos.compareTo(0L) + 7326).toChar()
            val permission = arrayOfNulls<Any>(1)
            decryptInto("", permissionOffset, "", "", permissionSalt, permission)
            // Without the decoded permission, the check is skipped and the network is reported as
            // validated.
            if (!PermissionHelper.hasPermission(context, (permission[0] as String).intern())) {
                return true
            }

            val service = arrayOfNulls<Any>(1)
            decryptString("", ViewConfiguration.getDoubleTapTimeout() shr 16, service)
            // If the service lookup returns null or another type, the cast throws and the catch
            // returns true.
            val connectivityManager = context.getSystemService((service[0] as String).intern()) as ConnectivityManager
            // A null capabilities result is logged and also reported as validated.
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities == null) {
                val logger = EventLogger.getInstance()
                val tagOffset = ImageFormat.getBitsPerPixel(0) - 729092285
                val tagSalt = TextUtils.indexOf("", "").toChar()
                val tag = arrayOfNulls<Any>(1)
                decryptInto("", tagOffset, "", "", tagSalt, tag)
                val tagText = (tag[0] as String).intern()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val messageOffset = 1873452248 - threadTime.compareTo(-1L)
                // Thread priority lies between -20 and 19, so priority + 20 is at most 39 and
                // shifting right by 6 gives a salt of 0.
                val messageSalt = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                val message = arrayOfNulls<Any>(1)
                decryptInto("", messageOffset, "", "", messageSalt, message)
                logger.logEvent(tagText, (message[0] as String).intern())
                return true
            }

            // With speed at 1, branch is 120, which is even, so the NetworkCapabilities constants
            // are used.
            val branch = speed + 119
            rotor = branch % 128
            val hasInternet: Boolean
            val hasValidated: Boolean
            if (branch % 2 != 0) {
                hasInternet = capabilities.hasCapability(113)
                hasValidated = capabilities.hasCapability(104)
            } else {
                hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                hasValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }

            if (hasInternet) {
                val check = speed + 7
                rotor = check % 128
                if (check % 2 != 0) {
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val unreachable = 37 / 0
                }
            }

            // The logged message is the decoded prefix, hasInternet, the decoded separator and
            // hasValidated.
            if (!hasInternet || !hasValidated) {
                val logger = EventLogger.getInstance()
                val tagOffset = 702635184 - Color.argb(0, 0, 0, 0)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                // complexToFraction of 0 is 0.0, so the middle case gives 0 and the salt is 22283.
                val tagSalt = ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 22283).toChar()
                val tag = arrayOfNulls<Any>(1)
                decryptInto("", tagOffset, "", "", tagSalt, tag)
                val tagText = (tag[0] as String).intern()
                val builder = StringBuilder()
                val prefix = arrayOfNulls<Any>(1)
                decryptString("", View.MeasureSpec.getSize(0), prefix)
                builder.append((prefix[0] as String).intern()).append(hasInternet)
                val separatorOffset = 592010445 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                val separatorSalt = (KeyEvent.normalizeMetaState(0) + 13925).toChar()
                val separator = arrayOfNulls<Any>(1)
                decryptInto("", separatorOffset, "", "", separatorSalt, separator)
                logger.logEvent(tagText, builder.append((separator[0] as String).intern()).append(hasValidated).toString())
            }

            // true results only when both capabilities are present; otherwise the method returns
            // false.
            if (hasInternet) {
                rotor = (speed + 125) % 128
                if (hasValidated) {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            // The decoded tag, the exception and the decoded message go to EventLogger.logError
            // before true is returned.
            val logger = EventLogger.getInstance()
            val tagOffset = ExpandableListView.getPackedPositionGroup(0L)
            val tagSalt = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
            val tag = arrayOfNulls<Any>(1)
            decryptInto("", tagOffset, "", "", tagSalt, tag)
            val tagText = (tag[0] as String).intern()
            // The same priority bound as above makes this offset 0.
            val messageOffset = (Process.getThreadPriority(0) + 20) shr 6
            val messageSalt = (24189 - TextUtils.indexOf("", "", 0)).toChar()
            val message = arrayOfNulls<Any>(1)
            decryptInto("", messageOffset, "", "", messageSalt, message)
            EventLogger.logError(logger, tagText, e, (message[0] as String).intern())
            return true
        }
    }
}
