/*
 * Looks up which app installed a package and the X.509 subject of its first signing certificate,
 * and returns a string built by decode whenever either can't be obtained.
 * getSigningCertificateName passes the chosen Signature to getCertificateSubject. Every method
 * shares the branchSeed/branchState and decodeSeed/decodeState counters, which are kept in 0..127
 * by % 128 and carried across calls. Several branches depend on the parity of these counters, so
 * the path a call takes depends on earlier calls. Nothing synchronizes access to the counters.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.content.pm.InstallSourceInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.io.ByteArrayInputStream
import java.lang.reflect.Method
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object PackageVerifier {
    /**
     * Character table that decode remaps and then indexes as row * width + column; it is set by
     * initKeys.
     */
    private var table: CharArray = "".toCharArray()
    /**
     * Passed through the reflected helper in decode to give the table's row width.
     */
    private var tableKey: Char = '\u0000'
    /**
     * Counters advanced mod 128 by the public methods and getCertificateSubject; their parity
     * chooses branches.
     */
    private var branchSeed: Int = 0
    private var branchState: Int = 1
    private var initSeed: Int = 0
    /**
     * Counters advanced mod 128 inside decode.
     */
    private var decodeSeed: Int = 0
    private var decodeState: Int = 0
    private var initState: Int = 0

    /**
     * Runs once, on first access to the object, so table and tableKey are set before any decode
     * call reads them.
     */
    init {
        initState = 1
        decodeState = 1
        initKeys()
        initState = (initSeed + 35) % 128
    }

    @JvmStatic
    private fun initKeys() {
        table = "".toCharArray()
        tableKey = '\ud169'
    }

    /**
     * Decodes an encoded string of the given length and stores it in out[0].
     * Characters are handled in pairs via a lookup table whose row width is derived from [tableKey].
     */
    @JvmStatic
    private fun decode(input: String, length: Int, offset: Byte, out: Array<Any?>) {
        // The primitive int and Object class handles build the parameter-type arrays that
        // MethodRegistry.load receives for the reflective helpers.
        val intClass = Int::class.javaPrimitiveType
        val objectClass = Any::class.java
        decodeSeed = (decodeState + 101) % 128
        val chars = input.toCharArray()
        val state = DecodeState()
        var tableChars = table
        decodeState = (decodeSeed + 35) % 128
        val mapped = CharArray(tableChars.size)
        var mapIndex = 0
        // Each table character is replaced by what the helper registered under 1753134904 returns
        // for its code; MethodRegistry.load supplies the helper when find returns null.
        while (mapIndex < tableChars.size) {
            val step = decodeSeed + 117
            decodeState = step % 128
            mapped[mapIndex] = try {
                var method = MethodRegistry.find(1753134904)
                if (method == null) {
                    method = MethodRegistry.load(
                        0, '\u0000', 47, -1883469185, false, "",
                        arrayOf<Class<*>?>(intClass)
                    )
                }
                (method as Method).invoke(null, tableChars[mapIndex].code) as Char
            } catch (e: Throwable) {
                // Reflection wraps a helper's exception in InvocationTargetException, so its cause
                // is rethrown to surface the helper's own error; e is rethrown when it has no
                // cause.
                throw e.cause ?: e
            }
            if (step % 2 == 0) {
                mapIndex = 0
            } else {
                mapIndex++
            }
        }
        tableChars = mapped

        // The row width comes from tableKey passed through the same helper, and every table lookup
        // below uses row * width + column.
        val width: Int = try {
            var method = MethodRegistry.find(1753134904)
            if (method == null) {
                method = MethodRegistry.load(
                    0, '\u0000', 47, -1883469185, false, "",
                    arrayOf<Class<*>?>(intClass)
                )
            }
            ((method as Method).invoke(null, tableKey.code) as Char).code
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val result = CharArray(length)
        val pairLength: Int
        var position = 0
        // An odd length leaves one unpaired last character, which is only shifted down by offset;
        // for example, length 7 gives pairLength 6 and result[6] = chars[6] - offset.
        if (length % 2 != 0) {
            pairLength = length - 1
            result[pairLength] = (chars[pairLength].code - offset).toChar()
        } else {
            pairLength = length
        }
        if (pairLength > 1) {
            decodeState = (decodeSeed + 113) % 128
            state.index = 0
            // Characters are decoded two at a time. state carries the index and both characters
            // into the reflective helpers, and its row and column fields are read after those
            // calls.
            while (state.index < pairLength) {
                val index = state.index
                val counter = decodeState
                decodeSeed = (counter + 49) % 128
                val first = chars[index]
                state.firstChar = first
                val second = chars[index + 1]
                state.secondChar = second
                // A pair of identical characters skips the table, and each character is only
                // shifted down by offset.
                if (first == second) {
                    result[index] = (first.code - offset).toChar()
                    result[index + 1] = (second.code - offset).toChar()
                    decodeSeed = (counter + 71) % 128
                } else {
                    // The helper under 2079604474 returns a column that is compared with
                    // state.secondColumn to choose between the three cases below.
                    val columnResult: Int = try {
                        val args = arrayOf<Any?>(
                            state, state, width, state, state, width, state,
                            state, width, state, state, width, state
                        )
                        var method = MethodRegistry.find(2079604474)
                        if (method == null) {
                            method = MethodRegistry.load(
                                0, '\u0000', 47, -1674181699, false, "",
                                arrayOf<Class<*>?>(
                                    objectClass, objectClass, intClass, objectClass, objectClass,
                                    intClass, objectClass, objectClass, intClass, objectClass,
                                    objectClass, intClass, objectClass
                                )
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val secondColumn = state.secondColumn
                    // On a match, the first output character comes from the index returned by the
                    // helper under -1491995654, and the second from the cell at secondRow and
                    // secondColumn.
                    if (columnResult == secondColumn) {
                        val tableIndex: Int = try {
                            val args = arrayOf<Any?>(
                                state, state, width, width, state, state,
                                width, width, state, width, state
                            )
                            var method = MethodRegistry.find(-1491995654)
                            if (method == null) {
                                method = MethodRegistry.load(
                                    0, '\u0000', 47, 1087622845, false, "",
                                    arrayOf<Class<*>?>(
                                        objectClass, objectClass, intClass, intClass, objectClass,
                                        objectClass, intClass, intClass, objectClass, intClass,
                                        objectClass
                                    )
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondIndex = state.secondRow * width + state.secondColumn
                        val current = state.index
                        result[current] = tableChars[tableIndex]
                        result[current + 1] = tableChars[secondIndex]
                    } else {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        // Same row: both columns move one step left and wrap around. With width 5,
                        // column 0 becomes (0 + 5 - 1) % 5 = 4 and column 3 becomes 2.
                        if (firstRow == secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (secondColumn + width - 1) % width
                            val current = state.index
                            result[current] = tableChars[firstRow * width + state.firstColumn]
                            result[current + 1] = tableChars[secondRow * width + state.secondColumn]
                        } else {
                            // Different rows: each character keeps its own row and takes the
                            // other's column, using secondColumn as read before this branch. With
                            // width w, (row 1, col 0) and (row 2, col 3) map to cells 1*w+3 and
                            // 2*w+0.
                            val secondIndex = secondRow * width + state.firstColumn
                            val current = state.index
                            result[current] = tableChars[firstRow * width + secondColumn]
                            result[current + 1] = tableChars[secondIndex]
                        }
                    }
                }
                state.index += 2
            }
        }
        // Every output character, including the unpaired one, is XORed with 0x359a before the
        // string is stored in out[0].
        while (position < length) {
            result[position] = (result[position].code xor 0x359a).toChar()
            position++
            decodeState = (decodeSeed + 75) % 128
        }
        out[0] = String(result)
    }

    /**
     * Returns the package name of the application that installed the given package.
     *
     * @param context the Context to use to access the PackageManager
     */
    @JvmStatic
    fun getInstallerPackageName2(
        context: Context,
        packageName: String,
    ): String {
        return try {
            // Before Android R the deprecated getInstallerPackageName is called; from R on, the
            // name is taken from InstallSourceInfo.installingPackageName.
            val installerPackageName: String? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(packageName)
            } else {
                val step = branchState + 77
                branchSeed = step % 128
                val sourceInfo: InstallSourceInfo =
                        context.packageManager.getInstallSourceInfo(packageName)
                val installingPackageName = sourceInfo.installingPackageName
                if (step % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                installingPackageName
            }
            // A null or empty installer name returns the decoded string instead, with the counter
            // parity choosing which decode arguments are used.
            if (!installerPackageName.isNullOrEmpty()) {
                installerPackageName
            } else {
                branchState = (branchSeed + 29) % 128
                val step = branchSeed + 9
                branchState = step % 128
                val os = arrayOfNulls<Any>(1)
                if (step % 2 == 0) {
                    decode("", 0, 0.toByte(), os)
                } else {
                    decode("", 7, 98.toByte(), os)
                }
                (os[0] as String).intern()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A package the PackageManager doesn't know yields the same decoded string, interned
            // so that equal results share one String instance.
            val os = arrayOfNulls<Any>(1)
            decode("", 7, 98.toByte(), os)
            (os[0] as String).intern()
        }
    }

    /**
     * Parses the signature bytes with a CertificateFactory whose type name comes from decode, then
     * returns the certificate's subject DN name. A null name or any Exception returns the decoded
     * string instead, so null is never returned in practice.
     */
    @JvmStatic
    private fun getCertificateSubject(signature: Signature): String? {
        var failed = false
        val subject: String = try {
            val os = arrayOfNulls<Any>(1)
            decode("", 5, 55.toByte(), os)
            val certificateFactory =
                CertificateFactory.getInstance(
                    (os[0] as String).intern()
                )
            val certificate =
                certificateFactory.generateCertificate(
                    ByteArrayInputStream(
                        signature.toByteArray()
                    )
                )
            val name: String? = (certificate as X509Certificate).subjectDN.name
            if (name != null) {
                name
            } else {
                branchState = (branchSeed + 89) % 128
                val fallback = arrayOfNulls<Any>(1)
                decode("", 7, 98.toByte(), fallback)
                (fallback[0] as String).intern()
            }
        } catch (e: Exception) {
            // failed marks the exception path, so the branchSeed update after the try runs only
            // when parsing completed.
            failed = true
            val os = arrayOfNulls<Any>(1)
            decode("", 7, 98.toByte(), os)
            (os[0] as String).intern()
        }
        if (!failed) {
            branchSeed = (branchState + 57) % 128
        }
        // The parity of this step decides whether the method returns subject or throws.
        val step = branchSeed + 69
        branchState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return subject
    }

    /**
     * Returns the subject name of the first signing certificate of the given package,
     * or a decoded fallback value when it can't be read.
     */
    @JvmStatic
    fun getSigningCertificateName(context: Context, packageName: String): String {
        val start = branchState + 23
        branchSeed = start % 128

        val subject: String = try {
            // The legacy GET_SIGNATURES query runs only on SDK levels below P and only when start
            // is even. Otherwise signingInfo is read, taking apkContentsSigners when there are
            // several signers and signingCertificateHistory when there is one.
            val signatures: Array<Signature>? =
                if (start % 2 == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    @Suppress("DEPRECATION")
                    val info = context.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNATURES
                    )
                    @Suppress("DEPRECATION")
                    info.signatures
                } else {
                    val info = context.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    )
                    val signingInfo = info.signingInfo
                    // A missing signingInfo leaves signatures null, which leads to the decoded
                    // result below.
                    if (signingInfo == null) {
                        null
                    } else if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners
                    } else {
                        signingInfo.signingCertificateHistory
                    }
                }

            var found: String? = null
            if (signatures != null) {
                val pick = branchState + 21
                branchSeed = pick % 128
                // Only the first signature is examined, and an empty array leaves found null.
                val signature = signatures.firstOrNull()
                if (pick % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                if (signature != null) {
                    found = getCertificateSubject(signature)
                }
            }
            // When no subject was found, the decoded string is returned and branchState is
            // advanced.
            found ?: run {
                val os = arrayOfNulls<Any>(1)
                decode("", 7, 98.toByte(), os)
                val fallback = (os[0] as String).intern()
                branchState = (branchSeed + 79) % 128
                fallback
            }
        } catch (e: Exception) {
            // Any Exception, including PackageManager.NameNotFoundException, also returns the
            // decoded string.
            val os = arrayOfNulls<Any>(1)
            decode("", 7, 98.toByte(), os)
            (os[0] as String).intern()
        }

        // The closing counter step sets branchState for the next call, and its parity decides
        // whether subject is returned.
        val end = branchSeed + 7
        branchState = end % 128
        if (end % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return subject
    }
}
