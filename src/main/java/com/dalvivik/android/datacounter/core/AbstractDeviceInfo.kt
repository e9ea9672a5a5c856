/*
 * Builds string-keyed maps of device, operating-system and app details for the ServiceContext
 * contract, and holds the values that callers can set afterwards. put and getDvId combine
 * constructor fields, setter-updated fields and values read from Build, PackageManager and
 * Settings; every map key is produced at run time by the companion helpers shuffledText and
 * keyedText. Several values come through dispatch, which computes a branch number from its integer
 * arguments and routes to readDeviceId, brandOf, storeCohortIdentifier, getAppVersionCode or a
 * read of code. The companion counters are shared by every instance and rewritten by nearly every
 * accessor, and fields such as dvId and cohortIdentifier appear in put's map only once they are
 * non-null.
 */
package com.dalvivik.android.datacounter.core

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.File
import java.lang.reflect.Method
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Constructor values are kept as mutable fields: os, fingerprint, code and brand can later be
 * replaced through their setters, and cohortIdentifier through dispatch's storeCohortIdentifier
 * branch. tags is joined into one string each time put runs.
 */
abstract class AbstractDeviceInfo(private val context: Context, private var flavor: String, private var userAgent: String, private var os: String, private var fingerprint: String, private var code: Int, private var brand: String, private var tags: Array<String>, private var cohortIdentifier: String?) : ServiceContext {

    /**
     * Cached by readDeviceId: once it is non-null it is returned as is, and the secure setting is
     * not read again. put writes an empty string while it is still null.
     */
    private var deviceId: String? = null

    /**
     * Written only by putLog and added to put's map only when non-null; it is a separate field
     * from dvId1.
     */
    private var dvId: String? = null

    /**
     * Written by setDvId and read through dvIdOrEmpty, which turns both null and empty into an
     * empty string.
     */
    private var dvId1: String? = null

    init {
        // Every dispatch branch casts args[0] to AbstractDeviceInfo, so this always comes first.
        // The second call also passes the context as args[1], the shape readDeviceId expects;
        // which branch runs depends on the selector pair and the SeedSource values.
        val brandArgs = arrayOf<Any?>(this)
        val brandSeedB = SeedSource.Generator.next()
        val brandSeedC = SeedSource.Generator.next()
        val brandValue = dispatch(SeedSource.Generator.next(), brandSeedB, brandSeedC, brandArgs, 1891161890, -1891161888, SeedSource.Generator.next()) as String?
        val deviceIdArgs = arrayOf<Any?>(this, context)
        val deviceIdSeedB = SeedSource.Generator.next()
        val deviceIdSeedC = SeedSource.Generator.next()
        val deviceIdValue = dispatch(SeedSource.Generator.next(), deviceIdSeedB, deviceIdSeedC, deviceIdArgs, 1730780716, -1730780715, SeedSource.Generator.next()) as String?
    }

    final override fun putLog(log: String) {
        // Advances the shared counters, then stores the value; put later copies dvId into its map
        // when it is non-null.
        val step = flowState + 117
        flowCounter = step % 128
        if (step % 2 != 0) {
            this.dvId = log
            throw NullPointerException()
        }
        this.dvId = log
    }

    override fun put(value: String): Map<String, Any> {
        // A new HashMap is built on each call, so the caller owns the result and later field
        // changes do not alter it; key order is not kept.
        val obj = HashMap<String, Any>()
        obj[keyedText("", -TextUtils.lastIndexOf("", '0', 0))] = packageName()
        obj[keyedText("", 1 - ExpandableListView.getPackedPositionType(0L))] = dvIdOrEmpty()
        val deviceIdKey = shuffledText(intArrayOf(), "", false)
        // deviceId stays null until readDeviceId has run. The map's value type is non-null Any, so
        // an empty string is stored in its place.
        var currentDeviceId = this.deviceId
        if (currentDeviceId != null) {
            flowCounter = (flowState + 119) % 128
        } else {
            currentDeviceId = ""
        }
        obj[deviceIdKey] = currentDeviceId
        // calendar and currentTime both yield epoch milliseconds, but calendar can subtract the
        // zone and DST offsets while currentTime is the raw wall clock, so the two entries can
        // differ by the local offset.
        obj[keyedText("", TextUtils.indexOf("", "") + 1)] = calendar()
        obj[shuffledText(intArrayOf(), "", true)] = currentTime()
        obj[shuffledText(intArrayOf(), "", true)] = osRelease()
        obj[shuffledText(intArrayOf(), "", false)] = brand
        obj[keyedText("", 1 - (ViewConfiguration.getFadingEdgeLength() shr 16))] = osName()
        // exist checks eight paths on disk, so every put call performs file-system lookups on the
        // calling thread.
        obj[shuffledText(intArrayOf(), "", false)] = exist()
        obj[keyedText("", View.getDefaultSize(0, 0) + 1)] = userAgent
        obj[keyedText("", 1 - KeyEvent.normalizeMetaState(0))] = model()
        obj[keyedText("", -TextUtils.indexOf("", '0', 0, 0))] = manufacturer()
        obj[shuffledText(intArrayOf(), "", true)] = fingerprintInternal()
        val codeKey = keyedText("", (ViewConfiguration.getTapTimeout() shr 16) + 1)
        val codeArgs = arrayOf<Any?>(this)
        val codeSeedB = SeedSource.Generator.next()
        val codeSeedC = SeedSource.Generator.next()
        // The non-nullable cast requires the chosen dispatch branch to return an Int; the fallback
        // branch returns the code field.
        obj[codeKey] = (dispatch(SeedSource.Generator.next(), codeSeedB, codeSeedC, codeArgs, -1436586161, 1436586161, SeedSource.Generator.next()) as Int).toInt()
        obj[keyedText("", 1 - (ViewConfiguration.getKeyRepeatTimeout() shr 16))] = displayLanguage()
        obj[keyedText("", 1 - TextUtils.indexOf("", ""))] = securityPatch()
        // appVersionName maps any lookup failure to an empty string, so this entry is present on
        // every call.
        obj[keyedText("", -(KeyEvent.getModifierMetaStateMask().toByte()))] = appVersionName()
        val fixedKey = shuffledText(intArrayOf(), "", false)
        obj[fixedKey] = shuffledText(intArrayOf(), "", true)
        obj[shuffledText(intArrayOf(), "", true)] = flavor
        val tagsKey = shuffledText(intArrayOf(), "", true)
        val tags = this.tags
        // The tags are joined with a separator produced by shuffledText; an empty array gives an
        // empty string.
        obj[tagsKey] = tags.joinToString(shuffledText(intArrayOf(), "", false))
        obj[shuffledText(intArrayOf(), "", true)] = Build.VERSION.SDK_INT
        // value must be a decimal integer string: toInt throws NumberFormatException for "", "12a"
        // or anything past Int range such as "2147483648", and put then returns no map.
        obj[keyedText("", 1 - ExpandableListView.getPackedPositionType(0L))] = value.toInt()
        // putTimingEntries adds its three entries to this same map before the remaining entries
        // are written.
        putTimingEntries(obj)
        obj[shuffledText(intArrayOf(), "", true)] = 104
        val versionArgs = arrayOf<Any?>(this)
        val versionSeedB = SeedSource.Generator.next()
        val versionSeedC = SeedSource.Generator.next()
        // Cast to Long? so that a null from getAppVersionCode, returned when the package lookup
        // throws, simply leaves the version-code entry out.
        val number = dispatch(SeedSource.Generator.next(), versionSeedB, versionSeedC, versionArgs, -1951723069, 1951723073, SeedSource.Generator.next()) as Long?
        if (number != null) {
            val versionCode = number.toLong()
            obj[shuffledText(intArrayOf(), "", false)] = versionCode
        }
        // Mutable fields are copied into locals before the null checks so that Kotlin can
        // smart-cast them to non-null.
        val currentDvId = this.dvId
        if (currentDvId != null) {
            flowState = (flowCounter + 1) % 128
            obj[keyedText("", (ViewConfiguration.getEdgeSlop() shr 16) + 1)] = currentDvId
        }
        // Holds the constructor value until dispatch's storeCohortIdentifier branch replaces it;
        // null leaves the entry out.
        val currentCohortIdentifier = this.cohortIdentifier
        if (currentCohortIdentifier != null) {
            flowCounter = (flowState + 121) % 128
            obj[keyedText("", View.resolveSizeAndState(0, 0, 0) + 1)] = currentCohortIdentifier
        }
        return obj
    }

    final override fun getDvId(): Map<String, Any> {
        // A smaller map than put's, with no ids, times or app version. SDK_INT is stored as a
        // String here but as an Int in put, and neither dvId field is read despite the method's
        // name.
        val obj = HashMap<String, Any>()
        obj[shuffledText(intArrayOf(), "", false)] = packageName()
        obj[shuffledText(intArrayOf(), "", true)] = osRelease()
        obj[shuffledText(intArrayOf(), "", true)] = model()
        obj[shuffledText(intArrayOf(), "", true)] = flavor
        obj[keyedText("", View.getDefaultSize(0, 0) + 1)] = brand
        obj[shuffledText(intArrayOf(), "", true)] = osName()
        obj[keyedText("", 1 - View.MeasureSpec.getMode(0))] = Build.VERSION.SDK_INT.toString()
        flowCounter = (flowState + 53) % 128
        return obj
    }

    /**
     * The new os is what osName returns to later put and getDvId calls.
     */
    fun setOs(os: String) {
        val step = flowCounter + 35
        flowState = step % 128
        if (step % 2 == 0) {
            this.os = os
            throw ArithmeticException("/ by zero")
        }
        this.os = os
    }

    /**
     * The new value is what fingerprintInternal hands to put.
     */
    fun setFingerprint(fingerprint: String) {
        val step = flowState + 27
        flowCounter = step % 128
        if (step % 2 != 0) {
            this.fingerprint = fingerprint
            throw NullPointerException()
        }
        this.fingerprint = fingerprint
    }

    /**
     * code is returned by dispatch's fallback branch, which put uses for its code entry.
     */
    fun setCode(code: Int) {
        var state = flowState
        val step = state + 105
        flowCounter = step % 128
        if (step % 2 != 0) {
            this.code = code
            throw NullPointerException()
        }
        this.code = code
        state += 5
        flowCounter = state % 128
        if (state % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * brand goes straight into both maps and is also returned by dispatch's brandOf branch.
     */
    fun setBrand(brand: String) {
        val step = flowCounter + 55
        flowState = step % 128
        if (step % 2 == 0) {
            this.brand = brand
            throw ArithmeticException("/ by zero")
        }
        this.brand = brand
    }

    /**
     * Stores into dvId1, the value dvIdOrEmpty passes to put; dvId is set separately by putLog.
     */
    fun setDvId(id: String) {
        val step = flowCounter + 51
        flowState = step % 128
        if (step % 2 == 0) {
            this.dvId1 = id
            throw NullPointerException()
        }
        this.dvId1 = id
        val next = flowState + 11
        flowCounter = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private fun packageName(): String {
        flowCounter = (flowState + 91) % 128
        // The application context's package name is used, so any Context of the same app gives the
        // same result.
        val packageName: String = context.applicationContext.packageName
        flowState = (flowCounter + 117) % 128
        return packageName
    }

    private fun fingerprintInternal(): String {
        val state = flowState
        val fingerprint = this.fingerprint
        val step = state + 85
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return fingerprint
    }

    private fun osName(): String {
        var counter = flowCounter
        val step = counter + 91
        flowState = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val os = this.os
        counter += 65
        flowState = counter % 128
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return os
    }

    // Returns the id set through setDvId, or an empty string when none is set.
    private fun dvIdOrEmpty(): String {
        // The length check makes an empty dvId1 behave like null: after setDvId("") put still
        // stores an empty string.
        var counter = flowCounter
        flowState = (counter + 13) % 128
        val current: CharSequence? = this.dvId1
        if (current != null) {
            counter++
            flowState = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            if (current.length != 0) {
                flowCounter = (flowState + 57) % 128
                // The field is read again here; the local copy above was already checked for null
                // and for length.
                return this.dvId1!!
            }
        }
        flowState = (flowCounter + 93) % 128
        return ""
    }

    private fun appVersionName(): String {
        flowCounter = (flowState + 27) % 128
        val versionName: String
        try {
            // versionName may be null in PackageInfo. The !! turns that into a
            // NullPointerException, which the catch maps to an empty string, just as it does a
            // NameNotFoundException.
            versionName = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0).versionName!!
        } catch (e: Exception) {
            return ""
        }
        val step = flowCounter + 5
        flowState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return versionName
    }

    companion object {
        // Opaque branch state kept by the accessors and the string decoders.
        private var flowCounter = 0
        /**
         * These counters are static, so every instance and thread shares and rewrites them without
         * locking. They start at 0 and 1 and only ever get positive constants added before % 128,
         * so they stay within 0..127.
         */
        private var flowState = 1
        private var decodeCounter = 0
        private var decodeState = 1

        /**
         * decodeShuffled reads this table and decodes all of it, char by char, on every call; the
         * decoded copy is never written back.
         */
        private var cipherChars: CharArray? = charArrayOf()
        /**
         * decodeKeyed uses this value in two ways: xored with a constant as the expansion key, and
         * as the third argument of every per-char call.
         */
        private var cipherKey = 4170887552863492685L

        // Routes to one of the accessors below; the branch is derived from the selector and seed arguments.
        @JvmStatic
        fun dispatch(seedA: Int, seedB: Int, seedC: Int, args: Array<Any?>, selector: Int, selectorPair: Int, seedD: Int): Any? {
            // All of this arithmetic is 32-bit Int and wraps on overflow, so a branch value is
            // produced for any mix of arguments; only the results 1 to 4 select a named helper.
            val notSelector = selector.inv()
            val unionMix = selectorPair or seedB or notSelector
            val notPair = selectorPair.inv()
            val seedMix = seedB.inv() or notSelector
            val pairMix = seedMix.inv() or notPair
            val crossMix = (seedB or (notSelector or notPair)).inv() or (seedMix or selectorPair).inv()
            val sum = selector + selectorPair + seedC + 2053704882 * seedA + -167119771 * seedD
            val sumSquared = sum * sum
            val partial = selector * -1228230693 - 288632672 + selectorPair * -1228230521 + unionMix * -86 + pairMix * 86 +
                crossMix * 86 + seedC * -1228230607 + seedA * 927583762 + seedD * -1784727723 + sumSquared * 1163984896
            val branch = -385660469 * selector - 1543503872 + 1501345335 * selectorPair + 1203980746 * unionMix +
                pairMix * -1203980746 + -1203980746 * crossMix + -1589641216 * seedC + 511705088 * seedA +
                -1639972864 * seedD + 1278279680 * sumSquared + partial * partial * 992935936
            if (branch != 1) {
                if (branch != 2) {
                    if (branch != 3) {
                        if (branch != 4) {
                            // Any branch value other than 1 to 4 ends here and returns the
                            // instance's current code as an Int.
                            val info = args[0] as AbstractDeviceInfo
                            flowCounter = (flowState + 123) % 128
                            val counter = flowCounter
                            val code = info.code
                            flowState = (counter + 41) % 128
                            return code
                        }
                        // getAppVersionCode reads only args[0] and returns a Long, or null when
                        // the package lookup fails.
                        return getAppVersionCode(args)
                    }
                    // storeCohortIdentifier requires args[1] to be a String and returns null.
                    return storeCohortIdentifier(args)
                }
                return brandOf(args)
            }
            // readDeviceId requires args[1] to be a Context.
            return readDeviceId(args)
        }

        /**
         * params supplies start, length, shift and rotation at indices 0 to 3, so it needs at
         * least four entries. intern makes equal results share one String instance, which repeated
         * map-key lookups reuse.
         */
        private fun shuffledText(params: IntArray, mask: String?, reverse: Boolean): String {
            val out = arrayOfNulls<Any>(1)
            decodeShuffled(params, mask, reverse, out)
            return (out[0] as String).intern()
        }

        /**
         * source becomes a char array, or stays null, and is expanded with offset by decodeKeyed;
         * the result is interned as in shuffledText.
         */
        private fun keyedText(source: String?, offset: Int): String {
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(source, offset, out)
            return (out[0] as String).intern()
        }

        // Decodes an obfuscated string from the cipher table into out[0].
        private fun decodeShuffled(params: IntArray, mask: String?, reverse: Boolean, out: Array<Any?>) {
            // When mask is non-null it is turned into bytes: position i of the slice goes through
            // the first per-char function when byte i equals 1 and through the second otherwise. A
            // null mask skips that whole pass.
            var maskData: Any? = mask
            decodeState = (decodeCounter + 115) % 128
            if (mask != null) {
                maskData = (mask as java.lang.String).getBytes("")
                decodeCounter = (decodeState + 73) % 128
            }
            val maskBytes = maskData as ByteArray?
            val cursor = CharCursor()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = cipherChars
            val intType = Int::class.javaPrimitiveType
            if (chars != null) {
                decodeCounter = (decodeState + 5) % 128
                val size = chars.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    val original = chars[index]
                    // Method.invoke wraps any exception thrown by the target in an
                    // InvocationTargetException; each catch in this class rethrows its cause, so
                    // callers see the original exception.
                    val value: Char = try {
                        val args = arrayOf<Any?>(original.code)
                        // Each reflective method is fetched from MethodCache by id and loaded only
                        // when the cache returns null; the load arguments are built from Android
                        // constants.
                        var method = MethodCache.cached(1753581769)
                        if (method == null) {
                            val pidShift = android.os.Process.myPid() shr 22
                            val flingChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            method = MethodCache.load(pidShift, flingChar,
                                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 47,
                                -1891125874, false, "", arrayOf<Class<*>?>(intType))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                }
                chars = decoded
            }
            var result = CharArray(length)
            // Copies params[1] chars starting at params[0]; if start plus length runs past the
            // table, arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(chars, start, result, 0, length)
            if (maskBytes != null) {
                val masked = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = cursor.index
                    if (position >= length) {
                        result = masked
                        break
                    }
                    if (maskBytes[position].toInt() == 1) {
                        val current = result[position]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = MethodCache.cached(1472777543)
                            if (method == null) {
                                method = MethodCache.load(Color.alpha(0), (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                                    View.combineMeasuredStates(0, 0) + 47, -1341460480, false, "",
                                    arrayOf<Class<*>?>(intType, intType))
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = value
                    } else {
                        val current = result[position]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = MethodCache.cached(-302229819)
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                method = MethodCache.load((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1,
                                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47, 171862914, false,
                                    "", arrayOf<Class<*>?>(intType, intType))
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = value
                    }
                    // previous is read at the cursor before the reflective call below moves the
                    // cursor on; that call is the loop's only way of advancing.
                    previous = masked[cursor.index]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        var method = MethodCache.cached(-1780062330)
                        if (method == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = MethodCache.load(-1
                                - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                KeyEvent.keyCodeFromString("") + 47, 1914985153, false, "",
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (rotation > 0) {
                val step = decodeState + 15
                decodeCounter = step % 128
                if (step % 2 != 0) {
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 1, length)
                    System.arraycopy(copy, 0, result, length % rotation, rotation)
                    System.arraycopy(copy, rotation, result, 0, length * rotation)
                } else {
                    // Rotates left by rotation: with length 5 and rotation 2, copy[0..1] moves to
                    // positions 3..4 and copy[2..4] to 0..2, so "abcde" becomes "cdeab". A
                    // rotation larger than length makes tail negative and arraycopy throws.
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    val tail = length - rotation
                    System.arraycopy(copy, 0, result, tail, rotation)
                    System.arraycopy(copy, rotation, result, 0, tail)
                }
            }
            // Reverses the slice through index length - position - 1, so "abc" becomes "cba".
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (true) {
                    val position = cursor.index
                    if (position >= length) {
                        break
                    }
                    decodeCounter = (decodeState + 113) % 128
                    reversed[position] = result[length - position - 1]
                    cursor.index = position + 1
                }
                result = reversed
            }
            // Each char is lowered by params[2]; a shift of 3 turns 'd' into 'a'. Char minus Int
            // wraps within the 16-bit char range.
            if (shift > 0) {
                cursor.index = 0
                while (true) {
                    val position = cursor.index
                    if (position >= length) {
                        break
                    }
                    decodeCounter = (decodeState + 107) % 128
                    result[position] = result[position] - params[2]
                    cursor.index = position + 1
                }
            }
            out[0] = String(result)
        }

        // Decodes an obfuscated string with the xor key into out[0].
        private fun decodeKeyed(source: String?, offset: Int, out: Array<Any?>) {
            val step = decodeCounter + 53
            decodeState = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            // A null source stays null and is passed to KeyCursor.expand as is.
            val sourceChars: Any? = source?.toCharArray()
            val chars = sourceChars as CharArray?
            val keyCursor = KeyCursor()
            val decoded = KeyCursor.expand(cipherKey xor 0xe57a37bd5ae47052uL.toLong(), chars, offset)
            // The first four expanded chars act as a header: each later char at position p is
            // xored with header char p % 4 before the keyed call, and the header is dropped at the
            // end. For example, a 9-char buffer pairs positions 4..8 with 0, 1, 2, 3, 0 and yields
            // a 5-char string.
            keyCursor.position = 4
            while (true) {
                val position = keyCursor.position
                if (position >= decoded.size) {
                    break
                }
                decodeCounter = (decodeState + 73) % 128
                // index counts from 0 at the first output char; it is stored in keyCursor.offset
                // and passed as the second argument.
                val index = position - 4
                keyCursor.offset = index
                val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                val indexLong = index.toLong()
                val key = cipherKey
                val value: Char = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = key
                    args[1] = indexLong
                    args[0] = mixed
                    var method = MethodCache.cached(-1728243041)
                    if (method == null) {
                        val normalizeMetaState = KeyEvent.normalizeMetaState(0)
                        val indexChar = TextUtils.indexOf("", "").toChar()
                        val base = 47 - TextUtils.getOffsetAfter("", 0)
                        val longType = Long::class.javaPrimitiveType
                        method = MethodCache.load(normalizeMetaState, indexChar, base, 2134845400, false, "",
                            arrayOf<Class<*>?>(longType, longType, longType))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = value
                // The reflective call that receives keyCursor twice is what advances
                // keyCursor.position; the loop has no other increment.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = keyCursor
                    args[0] = keyCursor
                    var method = MethodCache.cached(-1232342361)
                    if (method == null) {
                        method = MethodCache.load(ViewConfiguration.getScrollBarSize() shr 8, View.MeasureSpec.getMode(0).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 47, 1363791840, false, "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeCounter = (decodeState + 105) % 128
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        private fun osRelease(): String {
            flowState = (flowCounter + 69) % 128
            // RELEASE is the user-visible version string, such as "14", not the SDK level that put
            // stores separately.
            val release: String = Build.VERSION.RELEASE
            flowState = (flowCounter + 97) % 128
            return release
        }

        private fun calendar(): Long {
            val step = flowCounter + 117
            flowState = step % 128
            val time: Long
            if (step % 2 == 0) {
                val instance = Calendar.getInstance()
                time = instance.timeInMillis % instance.get(111) + instance.get(61)
            } else {
                val instance = Calendar.getInstance()
                // Subtracting ZONE_OFFSET and DST_OFFSET shifts the epoch value by the local
                // offset: in a zone one hour ahead with no DST, the result is 3,600,000 ms below
                // timeInMillis.
                time = instance.timeInMillis - instance.get(Calendar.ZONE_OFFSET) - instance.get(Calendar.DST_OFFSET)
            }
            val next = flowState + 53
            flowCounter = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return time
        }

        private fun currentTime(): Long {
            val step = flowState + 123
            flowCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            // The raw wall-clock time, with no offset applied.
            val currentTimeMillis = System.currentTimeMillis()
            flowCounter = (flowState + 95) % 128
            return currentTimeMillis
        }

        private fun storeCohortIdentifier(args: Array<Any?>): Any? {
            // Reached through dispatch branch 3: args[0] is the instance, and args[1] must be a
            // String or the cast throws ClassCastException. After storing, it returns null.
            val info = args[0] as AbstractDeviceInfo
            val value = args[1] as String
            flowCounter = (flowState + 85) % 128
            info.cohortIdentifier = value
            val step = flowCounter + 89
            flowState = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        private fun manufacturer(): String {
            flowState = (flowCounter + 117) % 128
            val manufacturer: String = Build.MANUFACTURER
            flowCounter = (flowState + 31) % 128
            return manufacturer
        }

        private fun model(): String {
            val model: String = Build.MODEL
            val step = flowCounter + 113
            flowState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return model
        }

        private fun getAppVersionCode(args: Array<Any?>): Any? {
            val info = args[0] as AbstractDeviceInfo
            val step = flowCounter + 37
            flowState = step % 128
            val parity = step % 2
            val longVersionCode: Long = try {
                // From API 28 (P) onward the long version code is used, which also carries the
                // major-version bits; older levels widen the int versionCode.
                if (if (parity == 0) Build.VERSION.SDK_INT >= 94 else Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    info.context.packageManager
                        .getPackageInfo(info.context.applicationContext.packageName, 0).longVersionCode
                } else {
                    val versionCode = info.context.packageManager.getPackageInfo(info.context.applicationContext.packageName, 0).versionCode
                    flowCounter = (flowState + 33) % 128
                    versionCode.toLong()
                }
            } catch (e: Exception) {
                // Any failure of the lookup returns null, and put then leaves the version-code
                // entry out.
                return null
            }
            return longVersionCode
        }

        private fun securityPatch(): String {
            flowCounter = (flowState + 119) % 128
            // The !! throws NullPointerException if SECURITY_PATCH is null, and put then fails as
            // a whole.
            return Build.VERSION.SECURITY_PATCH!!
        }

        // Reads the secure setting once, hashes it with a prefix and caches the result in deviceId.
        private fun readDeviceId(args: Array<Any?>): Any? {
            // args[0] is the instance whose deviceId is cached, and args[1] is the Context whose
            // application content resolver is queried.
            val info = args[0] as AbstractDeviceInfo
            val context = args[1] as Context
            flowCounter = (flowState + 59) % 128
            val cached = info.deviceId
            if (cached != null) {
                return cached
            }
            try {
                val contentResolver: ContentResolver = context.applicationContext.contentResolver
                // The raw setting stays in deviceId only until the digest or the fallback below
                // replaces it; TextUtils.isEmpty treats null and "" alike.
                info.deviceId = Settings.Secure.getString(contentResolver, shuffledText(intArrayOf(), "", true))
                val value: String?
                if (!TextUtils.isEmpty(info.deviceId)) {
                    value = Hashing.digest(StringBuilder().append(shuffledText(intArrayOf(), "", false)).append(info.deviceId).toString())
                } else {
                    value = shuffledText(intArrayOf(), "", false)
                    flowCounter = (flowState + 5) % 128
                }
                info.deviceId = value
            } catch (e: Throwable) {
                // Any Throwable, including one from the settings read or from Hashing.digest,
                // stores the fallback string. deviceId is therefore non-null afterwards, and later
                // calls return it from the cache.
                info.deviceId = shuffledText(intArrayOf(), "", false)
            }
            return info.deviceId
        }

        private fun putTimingEntries(map: HashMap<String, Any>) {
            // Adds two entries with empty-string values and one with false. The third key depends
            // on the sign of the process's elapsed CPU time, -1, 0 or 1, which is passed as the
            // offset to keyedText.
            flowCounter = (flowState + 75) % 128
            map[shuffledText(intArrayOf(), "", false)] = ""
            map[shuffledText(intArrayOf(), "", true)] = ""
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val sign = if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1
            map[keyedText("", sign)] = false
            val step = flowState + 113
            flowCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun displayLanguage(): String {
            val step = flowState + 21
            flowCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            // displayLanguage names the default locale's language in that same locale, for example
            // "English" for en_US.
            val displayLanguage: String = Locale.getDefault().displayLanguage
            flowCounter = (flowState + 87) % 128
            return displayLanguage
        }

        // Looks for a su binary in the known locations.
        private fun exist(): Boolean {
            flowCounter = (flowState + 15) % 128
            // The eight prefixes are tried in array order, and each gets the same suffix from
            // shuffledText; the loop stops at the first path that exists.
            val paths = arrayOfNulls<String>(8)
            paths[0] = keyedText("", -MotionEvent.axisFromString(""))
            paths[1] = shuffledText(intArrayOf(), "", true)
            paths[2] = shuffledText(intArrayOf(), "", false)
            paths[3] = shuffledText(intArrayOf(), "", false)
            paths[4] = keyedText("", 1 - Color.blue(0))
            paths[5] = shuffledText(intArrayOf(), "", true)
            val lastButOne = keyedText("", Color.red(0) + 1)
            val last = keyedText("", 1 - (ViewConfiguration.getMaximumFlingVelocity() shr 16))
            paths[6] = lastButOne
            paths[7] = last
            flowState = (flowCounter + 17) % 128
            for (index in 0 until 8) {
                val path = paths[index]
                val sb = StringBuilder().append(path)
                val filePath = sb.append(shuffledText(intArrayOf(), "", true)).toString()
                // File.exists returns false both for missing files and for paths the process
                // cannot inspect, so a false result does not prove a file is absent.
                if (File(filePath).exists()) {
                    flowState = (flowCounter + 19) % 128
                    return true
                }
            }
            return false
        }

        private fun brandOf(args: Array<Any?>): Any? {
            // Reached through dispatch branch 2; it returns the current brand field, which
            // setBrand may have replaced since construction.
            val info = args[0] as AbstractDeviceInfo
            var counter = flowCounter
            val step = counter + 37
            flowState = step % 128
            val parity = step % 2
            val brand = info.brand
            if (parity == 0) {
                throw ArithmeticException("/ by zero")
            }
            counter += 71
            flowState = counter % 128
            return brand
        }
    }

}
