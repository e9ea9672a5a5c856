package com.dalvivik.android.datacounter.core

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityManager
import android.widget.ExpandableListView
import java.io.File
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Date

object FileUtils {
    private var intKeys: IntArray? = null
    private var charKeys: CharArray? = null
    private var seedValue: Long = 0

    // Counters that only feed the parity checks below
    private var lastState = 0
    private var currentState = 1
    private var baseState = 1
    private var cursor = 0
    private var offset = 1
    private var nextState = 0

    init {
        initKeys()
        val parity = baseState + 77
        nextState = parity % 128
        if (parity % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun initKeys() {
        intKeys = intArrayOf()
        charKeys = charArrayOf()
        seedValue = -4500853596776518966L
    }

    /**
     * Decodes [length] characters of [charKeys] starting at [start] through reflectively
     * resolved transforms and stores the result in out[0].
     */
    private fun decodeString(start: Int, key: Char, length: Int, out: Array<Any?>) {
        val crd = IndexHolder()
        val lArr = LongArray(length)
        crd.value = 0
        cursor = (offset + 47) % 128
        while (crd.value < length) {
            val index = crd.value
            val c2 = charKeys!![start + index]
            val charValue = try {
                val charArgs = arrayOf<Any?>(c2.code)
                var charMethod = ReflectiveStringDecoder.findCached(1753343441)
                if (charMethod == null) {
                    charMethod = ReflectiveStringDecoder.resolveMethod(
                        ViewConfiguration.getScrollDefaultDelay() shr 16,
                        (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                        47 - TextUtils.getOffsetAfter("", 0),
                        -1891379050, false, "",
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                }
                (charMethod as Method).invoke(null, *charArgs) as Long
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
            val mixed = try {
                val mixArgs = arrayOf<Any?>(charValue, index.toLong(), seedValue, key.code)
                var mixMethod = ReflectiveStringDecoder.findCached(991796536)
                if (mixMethod == null) {
                    mixMethod = ReflectiveStringDecoder.resolveMethod(
                        ViewConfiguration.getJumpTapTimeout() shr 16,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        47 - ((Process.getThreadPriority(0) + 20) shr 6),
                        -589324161, false, "",
                        arrayOf<Class<*>?>(
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                    )
                }
                (mixMethod as Method).invoke(null, *mixArgs) as Long
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
            lArr[index] = mixed
            try {
                val objArr2 = arrayOf<Any?>(crd, crd)
                var advanceMethod = ReflectiveStringDecoder.findCached(-202475594)
                if (advanceMethod == null) {
                    advanceMethod = ReflectiveStringDecoder.resolveMethod(
                        ViewConfiguration.getLongPressTimeout() shr 16,
                        View.MeasureSpec.getSize(0).toChar(),
                        47 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        338447089, false, "",
                        arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                    )
                }
                (advanceMethod as Method).invoke(null, *objArr2)
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
        }
        val sArr = CharArray(length)
        crd.value = 0
        cursor = (offset + 3) % 128
        while (crd.value < length) {
            val index = crd.value
            sArr[index] = lArr[index].toInt().toChar()
            try {
                val objArr2 = arrayOf<Any?>(crd, crd)
                var advanceMethod = ReflectiveStringDecoder.findCached(-202475594)
                if (advanceMethod == null) {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val packedSign = if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1
                    val flingChar = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    advanceMethod = ReflectiveStringDecoder.resolveMethod(
                        packedSign,
                        flingChar,
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 47,
                        338447089, false, "",
                        arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                    )
                }
                (advanceMethod as Method).invoke(null, *objArr2)
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
        }
        out[0] = String(sArr)
    }

    /**
     * Decodes pairs of ints from [data] with 16 block cipher rounds keyed by [intKeys]
     * and stores the first [length] characters in out[0].
     */
    private fun decodeInts(data: IntArray, length: Int, out: Array<Any?>) {
        val ldm1 = BlockState()
        val sArr = CharArray(4)
        val sArr2 = CharArray(data.size * 2)
        var iArr2 = intKeys
        if (iArr2 != null) {
            val loadSize = iArr2.size
            val iArr3 = IntArray(loadSize)
            var index = 0
            while (index < loadSize) {
                val keyValue = iArr2[index]
                val converted = try {
                    val args = arrayOf<Any?>(keyValue)
                    var method = ReflectiveStringDecoder.findCached(1752985949)
                    if (method == null) {
                        method = ReflectiveStringDecoder.resolveMethod(
                            ViewConfiguration.getTapTimeout() shr 16,
                            Color.blue(0).toChar(),
                            47 - Color.alpha(0),
                            -1883354086, false, "",
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
                iArr3[index] = converted
                index++
                cursor = (offset + 59) % 128
            }
            iArr2 = iArr3
        }
        val iArr4 = IntArray(iArr2!!.size)
        var iArr5 = intKeys
        if (iArr5 != null) {
            val loadSize2 = iArr5.size
            val iArr6 = IntArray(loadSize2)
            var index = 0
            while (index < loadSize2) {
                val catchCode = offset + 79
                cursor = catchCode % 128
                if (catchCode % 2 != 0) {
                    val keyValue = iArr5[index]
                    val converted = try {
                        val args = arrayOf<Any?>(keyValue)
                        var method = ReflectiveStringDecoder.findCached(1752985949)
                        if (method == null) {
                            method = ReflectiveStringDecoder.resolveMethod(
                                Process.myPid() shr 22,
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                47 - View.MeasureSpec.getSize(0),
                                -1883354086, false, "",
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                    iArr6[index] = converted
                    continue
                }
                val keyValue = iArr5[index]
                val converted = try {
                    val args = arrayOf<Any?>(keyValue)
                    var method = ReflectiveStringDecoder.findCached(1752985949)
                    if (method == null) {
                        method = ReflectiveStringDecoder.resolveMethod(
                            Process.getGidForName("") + 1,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            TextUtils.getTrimmedLength("") + 47,
                            -1883354086, false, "",
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
                iArr6[index] = converted
                index++
            }
            iArr5 = iArr6
        }
        System.arraycopy(iArr5, 0, iArr4, 0, iArr4.size)
        ldm1.value = 0
        while (true) {
            val position = ldm1.value
            if (position >= data.size) {
                out[0] = String(sArr2, 0, length)
                return
            }
            val first = data[position]
            sArr[0] = (first shr 16).toChar()
            sArr[1] = first.toChar()
            sArr[2] = (data[position + 1] shr 16).toChar()
            sArr[3] = data[position + 1].toChar()
            ldm1.index = (sArr[0].code shl 16) + sArr[1].code
            ldm1.shift = (sArr[2].code shl 16) + sArr[3].code
            BlockState.reverse(iArr4)
            var round = 0
            while (round < 16) {
                val catchCode = offset + 3
                cursor = catchCode % 128
                if (catchCode % 2 != 0) {
                    ldm1.index = ldm1.index xor iArr4[round]
                    val b1 = BlockState.mix(ldm1.index)
                    val next = try {
                        val args = arrayOf<Any?>(ldm1, b1, ldm1, ldm1)
                        var method = ReflectiveStringDecoder.findCached(2029403820)
                        if (method == null) {
                            method = ReflectiveStringDecoder.resolveMethod(
                                TextUtils.getOffsetBefore("", 0),
                                ExpandableListView.getPackedPositionType(0L).toChar(),
                                47 - Color.green(0),
                                -1623981077, false, "",
                                arrayOf<Class<*>?>(
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java
                                )
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                    ldm1.index = ldm1.shift
                    ldm1.shift = next
                    round += 91
                    continue
                }
                ldm1.index = ldm1.index xor iArr4[round]
                val b1 = BlockState.mix(ldm1.index)
                val next = try {
                    val args = arrayOf<Any?>(ldm1, b1, ldm1, ldm1)
                    var method = ReflectiveStringDecoder.findCached(2029403820)
                    if (method == null) {
                        method = ReflectiveStringDecoder.resolveMethod(
                            ViewConfiguration.getScrollBarFadeDuration() shr 16,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 47,
                            -1623981077, false, "",
                            arrayOf<Class<*>?>(
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                        )
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
                ldm1.index = ldm1.shift
                ldm1.shift = next
                round++
            }
            val left = ldm1.index
            val right = ldm1.shift
            ldm1.index = right
            ldm1.shift = left
            val newShift = left xor iArr4[16]
            ldm1.shift = newShift
            val newIndex = right xor iArr4[17]
            ldm1.index = newIndex
            sArr[0] = (newIndex ushr 16).toChar()
            sArr[1] = newIndex.toChar()
            sArr[2] = (newShift ushr 16).toChar()
            sArr[3] = newShift.toChar()
            BlockState.reverse(iArr4)
            val crdVal = ldm1.value
            sArr2[crdVal * 2] = sArr[0]
            sArr2[crdVal * 2 + 1] = sArr[1]
            sArr2[crdVal * 2 + 2] = sArr[2]
            sArr2[crdVal * 2 + 3] = sArr[3]
            try {
                val objArr2 = arrayOf<Any?>(ldm1, ldm1)
                var method = ReflectiveStringDecoder.findCached(1974258092)
                if (method == null) {
                    method = ReflectiveStringDecoder.resolveMethod(
                        Color.alpha(0),
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                        47 - Gravity.getAbsoluteGravity(0, 0),
                        -1838222101, false, "",
                        arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, *objArr2)
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
            offset = (cursor + 91) % 128
        }
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        currentState = (lastState + 29) % 128
        val contains: Boolean
        try {
            val requestedPermissions =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_PERMISSIONS
                ).requestedPermissions!!
            contains = requestedPermissions.toList().contains(permission)
        } catch (exception: Exception) {
            val eventStore = EventStore.factory.getInstance()
            val iArr = intArrayOf()
            val labelLength = 13 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val objArr22 = arrayOfNulls<Any>(1)
            decodeInts(iArr, labelLength, objArr22)
            val label = (objArr22[0] as String).intern()
            val start = (ViewConfiguration.getPressedStateDuration() shr 16) + 22
            val c7 = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
            val detailsLength = Color.blue(0) + 6
            val objArr = arrayOfNulls<Any>(1)
            decodeString(start, c7, detailsLength, objArr)
            eventStore.logThrowable(
                label,
                exception,
                (objArr[0] as String).intern(),
                true
            )
            return false
        }
        lastState = (currentState + 3) % 128
        return contains
    }

    /**
     * Reads the timestamp from the trailing digits of the file name.
     * @return true if that timestamp is older than the cutoff of 3 days
     */
    @JvmStatic
    fun isOldFile(file: File): Boolean {
        val parity = currentState + 93
        lastState = parity % 128
        val cutoff = if (parity % 2 != 0) {
            Calendar.getInstance().time.time / (1000L * 60 * 60 * 24 * 3)
        } else {
            Calendar.getInstance().time.time - (1000L * 60 * 60 * 24 * 3)
        }
        var nameNumeric = file.name
        var checkCounter = nameNumeric.lastIndex
        while (checkCounter >= 0) {
            lastState = (currentState + 103) % 128
            if (!Character.isDigit(nameNumeric[checkCounter])) {
                nameNumeric = nameNumeric.substring(checkCounter + 1)
                break
            }
            checkCounter--
            lastState = (currentState + 65) % 128
        }
        val aLong = nameNumeric.toLong()
        val date = Date(aLong)
        return date.time < cutoff
    }

    /**
     * Repeats [s1Input] up to the length of [s2] and XORs it character by character with [s2].
     */
    @JvmStatic
    fun xorStrings(s1Input: String, s2: String): String {
        var s1 = s1Input
        if (s1.length < s2.length) {
            currentState = (lastState + 21) % 128
            var padded = s1Input
            for (index in s1Input.length until s2.length) {
                padded += s1Input[index % s1Input.length]
            }
            s1 = padded
        }
        val sb = StringBuffer()
        for (index in s1.indices) {
            sb.append((s1[index].code xor s2[index % s2.length].code).toChar())
            lastState = (currentState + 93) % 128
        }
        return sb.toString()
    }

    /**
     * Checks whether an enabled accessibility service belongs to this app.
     */
    @JvmStatic
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        currentState = (lastState + 23) % 128
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val start = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1
        val key = KeyEvent.keyCodeFromString("").toChar()
        val length = (ViewConfiguration.getTapTimeout() shr 16) + 13
        val enabled = true
        val objArr22 = arrayOfNulls<Any>(1)
        decodeString(start, key, length, objArr22)
        val systemService = context.getSystemService((objArr22[0] as String).intern())
        val iterator =
            (systemService as AccessibilityManager)
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                .iterator()
        lastState = (currentState + 113) % 128
        while (iterator.hasNext()) {
            val serviceInfo: PackageItemInfo = iterator.next().resolveInfo.serviceInfo
            if (serviceInfo.packageName != context.packageName) {
                continue
            }
            val catchCode3 = currentState + 75
            var shortVal4 = catchCode3 % 128
            lastState = shortVal4
            val result = if (catchCode3 % 2 != 0) false else enabled
            shortVal4 += 33
            currentState = shortVal4 % 128
            return result
        }
        return false
    }

    /**
     * Stores the first install time when no timestamp is saved yet.
     * @return the time left, in milliseconds, of one day since the saved timestamp, or 0
     */
    @JvmStatic
    fun getNextCheckDelay(
        settings: SettingsStore,
        cacheSets: CacheKey,
        context: Context
    ): Long {
        val parity = currentState + 63
        lastState = parity % 128
        val currentTimeMillis = System.currentTimeMillis()
        val timestamp = settings.getLongValue()
        val noTimestamp = if (parity % 2 != 0) timestamp <= 1L else timestamp <= 0L
        if (noTimestamp) {
            var firstInstallTime: Long
            try {
                firstInstallTime =
                    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                currentState = (lastState + 35) % 128
            } catch (exception: Exception) {
                val eventStore = EventStore.factory.getInstance()
                val start = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 13
                val x = PointF.length(0f, 0f)
                val c3 = (23437 - (if (x > 0f) 1 else if (x == 0f) 0 else -1)).toChar()
                val labelLength = 8 - TextUtils.indexOf("", '0', 0)
                val objArr11 = arrayOfNulls<Any>(1)
                decodeString(start, c3, labelLength, objArr11)
                val label = (objArr11[0] as String).intern()
                val iArr2 = intArrayOf()
                val detailsLength = 5 - ExpandableListView.getPackedPositionChild(0L)
                val objArr12 = arrayOfNulls<Any>(1)
                decodeInts(iArr2, detailsLength, objArr12)
                eventStore.logThrowable(
                    label,
                    exception,
                    (objArr12[0] as String).intern(),
                    false
                )
                firstInstallTime = currentTimeMillis
            }
            settings.putTimestamp(firstInstallTime)
        }
        if (!cacheSets.isActive()) {
            val key = cacheSets.getKey()
            val iArr = intArrayOf()
            val threadTime = SystemClock.currentThreadTimeMillis()
            val keyLength = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 16
            val objArr = arrayOfNulls<Any>(1)
            decodeInts(iArr, keyLength, objArr)
            if (key != (objArr[0] as String).intern()) {
                currentState = (lastState + 77) % 128
                val args = arrayOf<Any?>(cacheSets)
                val first = NoiseSource.Generator.next()
                val second = NoiseSource.Generator.next()
                val third = NoiseSource.Generator.next()
                if (!(CacheKey.dispatch(
                        -1294280416,
                        first,
                        1294280417,
                        args,
                        NoiseSource.Generator.next(),
                        second,
                        third
                    ) as Boolean)
                ) {
                    // One day in milliseconds
                    return if (!noTimestamp) {
                        maxOf(0L, 86400000L - (currentTimeMillis - timestamp))
                    } else {
                        86400000L
                    }
                }
            }
        }
        return 0L
    }
}
