/*
 * Reports which package installed a given app and the subject name of the certificate that signed
 * it. When the platform lookup yields nothing or fails, it returns strings produced by decode
 * instead. Both public methods pick between a newer PackageManager API and a deprecated one by
 * Build.VERSION.SDK_INT. decode expands its input using cryptKey, a seed and two methods fetched
 * through ReflectionCache, so it depends on initKey having run during object initialization.
 * Several counters are shared by every method and are advanced on each call.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.ImageFormat
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.io.ByteArrayInputStream
import java.lang.reflect.Method
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object PackageSourceHelper
{
    // Set only by initKey. decode XORs it with a fixed 64-bit constant to build the mask for
    // CharPermuter.permuteByMask, and also hands it to the per-character transform, so decode
    // gives meaningful output only after initKey.
    private var cryptKey = 0L
    // Each counter below is only ever assigned a value of the form (other + constant) % 128, which
    // keeps it in 0..127. Some methods branch on the parity of such a sum.
    private var flowCounter = 0
    private var flowState = 1
    private var initCounter = 1
    private var decodeCounter = 0
    private var decodeState = 1
    private var initState = 0

    // Runs once, on first access to the object, so cryptKey is set before any method here can call
    // decode.
    init {
        initKey()
        val step = initCounter + 97
        initState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Internal so code elsewhere in the module can restore cryptKey to its fixed value.
    internal fun initKey() {
        cryptKey = -7289477496129125199L
    }

    // Decodes an obfuscated string; each character is transformed by a reflectively resolved method.
    private fun decode(encoded: String?, seed: Int): String {
        // A null input becomes a null array that is passed straight to permuteByMask. In the
        // permuted array the first four characters serve as a repeating key and are left out of
        // the returned string.
        val data = if (encoded != null) {
            decodeCounter = (decodeState + 29) % 128
            encoded.toCharArray()
        } else {
            null
        }
        val perm = CharPermuter()
        // seed is forwarded untouched; only the mask is derived here.
        val enc = CharPermuter.permuteByMask(cryptKey xor 0xE57A37BD5AE47052uL.toLong(), data, seed)
        // The loop ends only once perm.index reaches enc.size, and inside the loop perm.index is
        // changed only by the reflectively invoked advance method.
        perm.index = 4
        while (true) {
            val index = perm.index
            if (index >= enc.size) {
                break
            }
            decodeState = (decodeCounter + 85) % 128
            perm.offset = index - 4
            val offset = perm.offset.toLong()
            // Each character is first XORed with the key character at index % 4. Index 4 uses
            // enc[0], index 5 uses enc[1], and index 9 uses enc[1] again.
            val mixed = (enc[index].code xor enc[index % 4].code).toLong()
            val key = cryptKey
            try {
                // The method is looked up by a numeric id and resolved only when the cache misses.
                // The values computed from ViewConfiguration and KeyEvent are passed to resolve as
                // they are.
                var transform = ReflectionCache.find(-1728243041)
                if (transform == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val longType = Long::class.javaPrimitiveType!!
                    transform = ReflectionCache.resolve(
                        KeyEvent.getModifierMetaStateMask().toByte() + 1,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        48 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        2134845400,
                        false,
                        "",
                        arrayOf<Class<*>>(longType, longType, longType)
                    )
                }
                // The transform takes the mixed value, the position counted from the first payload
                // character, and cryptKey; its Char result overwrites that character in place.
                enc[index] = (transform as Method).invoke(null, mixed, offset, key) as Char
                var advance = ReflectionCache.find(-1232342361)
                if (advance == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    advance = ReflectionCache.resolve(
                        ViewConfiguration.getMaximumFlingVelocity() shr 16,
                        TextUtils.getOffsetAfter("", 0).toChar(),
                        48 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                        1363791840,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (advance as Method).invoke(null, perm, perm)
            } catch (e: Throwable) {
                // Reflection wraps anything the invoked method throws, so rethrowing the cause
                // gives the caller the underlying error.
                throw e.cause ?: e
            }
        }
        // Drops the four key characters. A 10-character array yields characters 4 through 9, six
        // in total.
        val result = String(enc, 4, enc.size - 4)
        val step = decodeCounter + 95
        decodeState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    // Asks getInstallSourceInfo or the deprecated getInstallerPackageName for the installing
    // package, depending on the release. A null or empty name is replaced by a decoded default,
    // while an unknown package or rejected argument leads to fallbackName.
    fun getInstallerPackageName(context: Context, packageName: String): String {
        val step = flowCounter + 93
        flowState = step % 128
        try {
            val result = if (step % 2 == 0) {
                if (Build.VERSION.SDK_INT >= 120) {
                    context.packageManager.getInstallSourceInfo(packageName).installingPackageName
                } else {
                    legacyInstallerName(context, packageName)
                }
            } else {
                if (Build.VERSION.SDK_INT >= 30) {
                    context.packageManager.getInstallSourceInfo(packageName).installingPackageName
                } else {
                    legacyInstallerName(context, packageName)
                }
            }
            return result?.let {
                flowState = (flowCounter + 95) % 128
                // Treats an empty name like null, so the decoded default is used for both.
                if (it.length > 0) {
                    it
                } else {
                    null
                }
            } ?: run {
                val fallbackStep = flowCounter + 99
                flowState = fallbackStep % 128
                if (fallbackStep % 2 == 0) {
                    decode("", -TextUtils.indexOf("", '\u0014', 1)).intern()
                } else {
                    decode("", -TextUtils.indexOf("", '0', 0)).intern()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: IllegalArgumentException) {
        }
        // Reached only after one of the two caught exceptions.
        return fallbackName()
    }

    @Suppress("DEPRECATION")
    private fun legacyInstallerName(context: Context, packageName: String): String? {
        // Deprecated path for older releases. A null result is handled by the caller's fallback.
        val result = context.packageManager.getInstallerPackageName(packageName)
        flowState = (flowCounter + 9) % 128
        return result
    }

    // Decoded default used when the installer lookup throws.
    private fun fallbackName(): String {
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        return decode("", 1 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).intern()
    }

    // Decoded default returned by getSignerName when any exception escapes the signer lookup.
    private fun unknownSignerName(): String {
        return decode("", -ImageFormat.getBitsPerPixel(0)).intern()
    }

    @Suppress("DEPRECATION")
    private fun getCertificateSubject(signature: Signature): String? {
        // Parses the raw signature bytes as an X.509 certificate, using a factory whose type name
        // is decoded, and returns its subject distinguished name. A null name gives one decoded
        // default and any exception another, so every path ends in a string.
        val subject = try {
            val certFactory = CertificateFactory.getInstance(
                decode("", 1 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern()
            )
            val cert = certFactory.generateCertificate(
                ByteArrayInputStream(signature.toByteArray())
            ) as X509Certificate
            val dn: String? = cert.subjectDN.name
            if (dn != null) {
                dn
            } else {
                flowState = (flowCounter + 121) % 128
                decode("", TextUtils.indexOf("", "", 0, 0) + 1).intern()
            }
        } catch (e: Exception) {
            decode("", 1 - (Process.myTid() shr 22)).intern()
        }
        flowState = (flowCounter + 31) % 128
        return subject
    }

    // Reads the app's signers through signingInfo on newer releases and the deprecated signatures
    // field otherwise, then reports the certificate subject of the first one. A null or empty
    // array falls through to a decoded default, and any exception leads to unknownSignerName.
    fun getSignerName(context: Context, packageName: String): String {
        val step = flowState + 71
        flowCounter = step % 128
        try {
            val signers = if (step % 2 != 0) {
                if (Build.VERSION.SDK_INT >= 54) {
                    currentSigners(context, packageName)
                } else {
                    legacySigners(context, packageName)
                }
            } else {
                if (Build.VERSION.SDK_INT >= 28) {
                    currentSigners(context, packageName)
                } else {
                    legacySigners(context, packageName)
                }
            }
            if (signers != null) {
                // Only the first signer is examined; any further signers are ignored.
                val signatureSubject = signers.firstOrNull()?.let { getCertificateSubject(it) }
                if (signatureSubject != null) {
                    return signatureSubject
                }
            }
            return decode("", -TextUtils.indexOf("", '0', 0)).intern()
        } catch (e: Exception) {
            return unknownSignerName()
        }
    }

    // For an app with multiple signers this returns the current contents signers, otherwise the
    // signing certificate history. It returns null when signingInfo is null.
    private fun currentSigners(context: Context, packageName: String): Array<Signature>? {
        return context.packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNING_CERTIFICATES
        ).signingInfo?.let {
            if (it.hasMultipleSigners()) {
                it.apkContentsSigners
            } else {
                it.signingCertificateHistory
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun legacySigners(context: Context, packageName: String): Array<Signature>? {
        val signatures = context.packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
        flowState = (flowCounter + 23) % 128
        return signatures
    }
}
