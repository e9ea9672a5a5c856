package com.dalvivik.android.datacounter.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

/**
 * Lists installed apps.
 */
object PackageLister {
    private var charTableB: CharArray? = null
    private var charTableC: CharArray? = null
    private var seed = 0L
    private var listTick = 0
    private var listNextTick = 1
    private var initTick = 0
    private var tick = 0
    private var nextTick = 1
    private var initNextTick = 1

    init {
        initTables()

        StringDecoder2()

        val currentCount = initTick + 53
        initNextTick = currentCount % 128
        if (currentCount % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Returns the packages of the activities that resolve the decoded intent action, without duplicates.
     */
    @JvmStatic
    fun getResolvedApps(context: Context): List<PackageInfo> {
        val applicationListMap = HashMap<String, PackageInfo>()

        val output = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), "", false, output)
        val intent = Intent((output[0] as String).intern())
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)

        for (resolveInfo in resolveInfoList) {
            val activityInfo = resolveInfo.activityInfo
            val packageName = activityInfo.packageName
            if (activityInfo != null) {
                listTick = (listNextTick + 27) % 128
                if (packageName == null || applicationListMap.containsKey(packageName)) {
                    continue
                }
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                applicationListMap[packageName] = packageInfo
                listNextTick = (listTick + 67) % 128
            }
        }

        val list = applicationListMap.values.toList()
        val currentCount = listTick + 125
        listNextTick = currentCount % 128
        if (currentCount % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO")
            15 / 0
        }
        return list
    }

    /**
     * Returns all installed packages, falling back to [getInstalledAppsFallback] when the list is empty or fails.
     */
    @JvmStatic
    fun getInstalledApps(packageManager: PackageManager): List<PackageInfo>? {
        listTick = (listNextTick + 15) % 128
        try {
            @Suppress("DEPRECATION")
            val packages = packageManager.getInstalledPackages(0)

            if (packages.size > 0) {
                listNextTick = (listTick + 23) % 128
                return packages
            }
        } catch (e: Throwable) {
            e.message
        }

        return getInstalledAppsFallback(packageManager, 0)
    }

    /**
     * Reads package entries through [ListLoader] and resolves each of them with the package manager.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun getInstalledAppsFallback(packageManager: PackageManager, flags: Int): List<PackageInfo>? {
        val result = ListLoader()
        var packages: List<String>? = null
        try {
            result.open()
        } catch (e: Throwable) {
            KeyEvent.keyCodeFromString("")
            TextUtils.indexOf("", "", 0)
            AudioTrack.getMaxVolume()
            return null
        }
        try {
            val output = arrayOfNulls<Any>(1)
            buildDecodedChars(
                92 - AndroidCharacter.getMirror('0').code,
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                16 - (ViewConfiguration.getTapTimeout() shr 16),
                output,
            )
            packages = result.load((output[0] as String).intern())
            listNextTick = (listTick + 65) % 128
        } catch (e: Exception) {
            e.message
        }
        result.close()

        val applicationList = ArrayList<PackageInfo>()
        if (packages != null) {
            listNextTick = (listTick + 67) % 128
            for (entry in packages) {
                // Entries have the form "prefix:package.name"
                val packageName = entry.substring(entry.indexOf(':') + 1)

                try {
                    val packageInfo = packageManager.getPackageInfo(packageName, 0)
                    applicationList.add(packageInfo!!)
                } catch (ignored: PackageManager.NameNotFoundException) {
                    SystemClock.uptimeMillis()
                    ViewConfiguration.getWindowTouchSlop()
                    Drawable.resolveOpacity(0, 0)
                    SystemClock.elapsedRealtimeNanos()
                    View.MeasureSpec.getSize(0)
                    ViewConfiguration.getJumpTapTimeout()
                    continue
                }
                listNextTick = (listTick + 101) % 128
            }
            return applicationList
        }
        return applicationList
    }

    /**
     * Runs [block] and rethrows the cause of a failure when it has one.
     */
    private inline fun <T> unwrapping(block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

    private fun decodeString(
        keys: IntArray,
        encoded: String?,
        useKeyBase: Boolean,
        output: Array<Any?>,
    ) {
        var encodedData: ByteArray? = null
        if (encoded != null) {
            nextTick = (tick + 25) % 128
            encodedData = encoded.toByteArray(Charsets.ISO_8859_1)
        }

        val placeholderCheck = ValueHolder()

        val blockOffset = keys[0]
        val blockSize = keys[1]
        val shiftAmount = keys[2]
        val rotateAmount = keys[3]

        // Map every table character through the looked-up method
        var tableData = charTableB
        if (tableData != null) {
            val length = tableData.size
            val mappedData = CharArray(length)
            var index = 0
            while (index < length) {
                val throwaway = nextTick + 35
                tick = throwaway % 128
                if (throwaway % 2 != 0) {
                    val code1 = tableData[index]
                    mappedData[index] = unwrapping {
                        val method = ReflectionCache.get(1753581769) ?: run {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            ReflectionCache.resolve(
                                1 - zoomControlsTimeout.compareTo(0L),
                                (1 - currentThreadTimeMillis.compareTo(-1L)).toChar(),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 48,
                                -1891125874,
                                false,
                                "",
                                arrayOf<Class<*>>(Integer.TYPE),
                            )
                        }
                        (method as Method).invoke(null, code1.code) as Char
                    }
                    index = 0
                } else {
                    val code2 = tableData[index]
                    mappedData[index] = unwrapping {
                        val method = ReflectionCache.get(1753581769) ?: run {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            ReflectionCache.resolve(
                                scrollFriction.compareTo(0.0f) - 1,
                                (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 48,
                                -1891125874,
                                false,
                                "",
                                arrayOf<Class<*>>(Integer.TYPE),
                            )
                        }
                        (method as Method).invoke(null, code2.code) as Char
                    }
                    index++
                }
                nextTick = (tick + 51) % 128
            }
            tableData = mappedData
        }

        var charData = CharArray(blockSize)
        System.arraycopy(tableData, blockOffset, charData, 0, blockSize)

        if (encodedData != null) {
            val processedData = CharArray(blockSize)
            placeholderCheck.value = 0
            var prevChar = '\u0000'
            while (true) {
                val i = placeholderCheck.value
                if (i >= blockSize) {
                    charData = processedData
                    break
                }
                tick = (nextTick + 11) % 128

                if (encodedData[i] == 1.toByte()) {
                    val current = charData[i]
                    processedData[i] = unwrapping {
                        val method = ReflectionCache.get(1472777543) ?: ReflectionCache.resolve(
                            Drawable.resolveOpacity(0, 0),
                            Color.red(0).toChar(),
                            47 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            -1341460480,
                            false,
                            "",
                            arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
                        )
                        (method as Method).invoke(null, current.code, prevChar.code) as Char
                    }
                } else {
                    val current = charData[i]
                    processedData[i] = unwrapping {
                        val method = ReflectionCache.get(-302229819) ?: ReflectionCache.resolve(
                            ViewConfiguration.getTouchSlop() shr 8,
                            Color.green(0).toChar(),
                            KeyEvent.keyCodeFromString("") + 47,
                            171862914,
                            false,
                            "",
                            arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
                        )
                        (method as Method).invoke(null, current.code, prevChar.code) as Char
                    }
                }

                prevChar = processedData[placeholderCheck.value]

                // Advances the holder's index
                unwrapping {
                    val method = ReflectionCache.get(-1780062330) ?: ReflectionCache.resolve(
                        ImageFormat.getBitsPerPixel(0) + 1,
                        (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                        47 - KeyEvent.getDeadChar(0, 0),
                        1914985153,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    )
                    (method as Method).invoke(null, placeholderCheck, placeholderCheck)
                }
            }
        }

        if (rotateAmount > 0) {
            val rotationBuffer = CharArray(blockSize)
            System.arraycopy(charData, 0, rotationBuffer, 0, blockSize)
            val remaining = blockSize - rotateAmount
            System.arraycopy(rotationBuffer, 0, charData, remaining, rotateAmount)
            System.arraycopy(rotationBuffer, rotateAmount, charData, 0, remaining)
        }

        if (useKeyBase) {
            nextTick = (tick + 107) % 128
            val buffer = CharArray(blockSize)
            placeholderCheck.value = 0
            while (true) {
                val ndx = placeholderCheck.value
                if (ndx >= blockSize) {
                    break
                }
                nextTick = (tick + 59) % 128
                buffer[ndx] = charData[blockSize - ndx - 1]
                placeholderCheck.value = ndx + 1
            }
            charData = buffer
        }

        if (shiftAmount > 0) {
            placeholderCheck.value = 0
            while (true) {
                val ndx = placeholderCheck.value
                if (ndx >= blockSize) {
                    break
                }
                charData[ndx] = (charData[ndx].code - keys[2]).toChar()
                placeholderCheck.value = ndx + 1
            }
        }

        output[0] = String(charData)
    }

    private fun buildDecodedChars(
        offset: Int,
        shifts: Char,
        count: Int,
        output: Array<Any?>,
    ) {
        val encodedLength = IntHolder()
        val localBuffer = LongArray(count)
        encodedLength.value = 0
        nextTick = (tick + 55) % 128

        while (true) {
            val memberIndex = encodedLength.value
            if (memberIndex >= count) {
                val charResult = CharArray(count)
                encodedLength.value = 0
                nextTick = (tick + 105) % 128
                while (true) {
                    val i = encodedLength.value
                    if (i >= count) {
                        output[0] = String(charResult)
                        return
                    }
                    charResult[i] = localBuffer[i].toInt().toChar()

                    // Advances the holder's index
                    unwrapping {
                        val method = ReflectionCache.get(-202475594) ?: ReflectionCache.resolve(
                            Drawable.resolveOpacity(0, 0),
                            KeyEvent.keyCodeFromString("").toChar(),
                            TextUtils.indexOf("", '0', 0, 0) + 48,
                            338447089,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                        (method as Method).invoke(null, encodedLength, encodedLength)
                    }
                }
            }

            val memCode = charTableC!![offset + memberIndex]

            val baseValue = unwrapping {
                val method = ReflectionCache.get(1753343441) ?: run {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val scrollFriction1 = ViewConfiguration.getScrollFriction()
                    ReflectionCache.resolve(
                        1 - scrollFriction.compareTo(0.0f),
                        (scrollFriction1.compareTo(0.0f) - 1).toChar(),
                        KeyEvent.keyCodeFromString("") + 47,
                        -1891379050,
                        false,
                        "",
                        arrayOf<Class<*>>(Integer.TYPE),
                    )
                }
                (method as Method).invoke(null, memCode.code) as Long
            }

            val recordNumber = memberIndex.toLong()
            val currentSeed = seed
            val processed = unwrapping {
                val method = ReflectionCache.get(991796536) ?: ReflectionCache.resolve(
                    KeyEvent.normalizeMetaState(0),
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 48,
                    -589324161,
                    false,
                    "",
                    arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE),
                )
                (method as Method).invoke(null, baseValue, recordNumber, currentSeed, shifts.code) as Long
            }

            localBuffer[memberIndex] = processed

            // Advances the holder's index
            unwrapping {
                val method = ReflectionCache.get(-202475594) ?: run {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    ReflectionCache.resolve(
                        scrollFriction.compareTo(0.0f) - 1,
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        TextUtils.indexOf("", "", 0) + 47,
                        338447089,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    )
                }
                (method as Method).invoke(null, encodedLength, encodedLength)
            }
        }
    }

    @JvmStatic
    internal fun initTables() {
        charTableB = charArrayOf()
        charTableC = charArrayOf()
        seed = 1923013985407762323L
    }
}
