/*
 * Adds an installed app's version name to a usage report. fillReport checks that the first extra
 * argument is a String, looks up the version name for the bucket key's package through the system
 * PackageManager, and passes the report, field, argument and version name to MapUpdater.putNested.
 * Bad arguments and lookup exceptions both go through recordFailure, while a missing or empty
 * version name only returns false. The field name and log texts are built at run time by the
 * companion's decode routine.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Reports the version name of the app whose package the bucket key names.
 */
class AppVersionField(private val context: Context) : BaseHandler() {
    override fun valueClass() = Any::class.java

    /**
     * intern returns the pooled instance, so each call yields the same String object for equal
     * text.
     */
    override fun fieldName(): String =
        decode("", 1 - ViewConfiguration.getZoomControlsTimeout().sign).intern()

    override fun fillReport(
        report: MutableMap<Any?, Any?>,
        path: List<Int>,
        bucketKey: Composer,
        field: String,
        otherArgs: Array<Any?>
    ): Boolean {
        // An array size is never negative, so this only catches an empty argument array.
        if (otherArgs.size <= 0) {
            recordFailure()
            return false
        }
        val arg = otherArgs[0]
        if (arg !is String) {
            recordFailure()
            return false
        }
        val versionName: String? = readVersionName(bucketKey.packageName.toString(), context)
        // A null or empty version name is treated as nothing to report and, unlike the checks
        // above, is not counted as a failure here.
        if (versionName.isNullOrEmpty()) {
            return false
        }
        MapUpdater.putNested(report, field, arg, versionName)
        return true
    }

    private fun readVersionName(packageName: String, context: Context): String? =
        try {
            context.packageManager.getPackageInfo(
                packageName,
                0
            ).versionName
        } catch (ex: Exception) {
            // Any lookup error, such as a package that is not installed, is counted and logged,
            // and the null result makes fillReport return false without counting it a second time.
            recordFailure()
            ErrorLogger.log(
                decode("", TextUtils.getTrimmedLength("")).intern(),
                ex,
                decode("", ViewConfiguration.getTapTimeout() shr 16).intern(),
                true
            )
            null
        }

    companion object {
        private const val SEED = 1447669574074243730L

        // Decodes an obfuscated string literal; the first four chars of the buffer are the key block.
        private fun decode(encoded: String, offset: Int): String {
            val decoder = CharDecoder()
            val chars = CharDecoder.prepare(SEED xor 0xe57a37bd5ae47052uL.toLong(), encoded.toCharArray(), offset)
            // Processing starts at index 4, so the four leading key chars are never rewritten.
            decoder.index = 4
            while (decoder.index < chars.size) {
                val index = decoder.index
                decoder.position = index - 4
                // Each char is mixed with one key char chosen cyclically, so index 9 uses chars[1]
                // and index 10 uses chars[2].
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                try {
                    val transform = (MethodCache.get(-1728243041) ?: MethodCache.load(
                        SystemClock.elapsedRealtime().sign - 1,
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        47 - View.getDefaultSize(0, 0),
                        2134845400,
                        false,
                        "",
                        arrayOf<Class<*>>(
                            Long::class.javaPrimitiveType!!,
                            Long::class.javaPrimitiveType!!,
                            Long::class.javaPrimitiveType!!
                        )
                    )) as Method
                    chars[index] = transform.invoke(null, mixed, decoder.position.toLong(), SEED) as Char
                    val advance = (MethodCache.get(-1232342361) ?: MethodCache.load(
                        ViewConfiguration.getScrollBarSize() shr 8,
                        Gravity.getAbsoluteGravity(0, 0).toChar(),
                        SystemClock.currentThreadTimeMillis().compareTo(-1L).sign + 46,
                        1363791840,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )) as Method
                    // The loop relies on this call to move decoder.index forward; without it the
                    // loop would never end.
                    advance.invoke(null, decoder, decoder)
                } catch (t: Throwable) {
                    // Reflective calls wrap the callee's exception, so its cause is rethrown to
                    // surface the real error.
                    throw t.cause ?: t
                }
            }
            // The key block is dropped, so a 10-char buffer yields a 6-char string.
            return String(chars, 4, chars.size - 4)
        }
    }
}
