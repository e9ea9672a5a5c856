/*
 * Builds the list of installed apps as AppInfo records inside a SerializableListHolder.
 * LoadAppsTask runs loadApps as a Callable, and loadApps calls collectApps. PackageQuery supplies
 * the packages, AppInfoLoader converts each one, and any failure becomes an empty list. decode
 * shares CipherState with BaseFile.decode.
 */
package com.dalvivik.android.datacounter

import android.content.Context
import android.content.pm.PackageInfo
import android.view.ViewConfiguration
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AppLoader {
    private val repository: DisplayActions = DefaultAppUsageSource()
    @JvmField
    val executor: ExecutorService =
        Executors.newFixedThreadPool(1)
    private val resourceStrings = ResourceStrings()

    private fun collectApps(context: Context): SerializableListHolder {
        return try {
            val appInfos = ArrayList<AppInfo>()

            // When the PermissionChecker check fails, the list comes from PackageQuery.fallback
            // instead of the package manager.
            val packages: List<PackageInfo>? =
                if (!ResourceStrings.PermissionChecker.check(context)) {
                    PackageQuery.fallback(context)
                } else {
                    val packageManager = context.packageManager
                    PackageQuery.installed(packageManager)
                }

            if (packages != null) {
                for (packageInfo in packages) {
                    // Packages for which buildAppInfo returns null are skipped, so the result can
                    // be shorter than the package list.
                    val appInfo = AppInfoLoader.buildAppInfo(context, packageInfo) ?: continue
                    appInfos.add(appInfo)
                }
            }

            val actions = resourceStrings.actions
            // Decoded messages are computed but not used.
            ResourceStrings.decode(intArrayOf(), "", true).intern()
            appInfos.size
            ResourceStrings.decode(intArrayOf(), "", false).intern()
            actions.refresh()

            SerializableListHolder(appInfos)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            val usageSource = repository
            decode("", (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 57637).intern()
            e.message
            usageSource.reset()
            SerializableListHolder(ArrayList())
        }
    }

    class LoadAppsTask(private val owner: AppLoader, private val context: Context) :
        Callable<Any?> {
        override fun call(): Any? {
            return loadApps(owner, context)
        }
    }

    companion object {
        private const val CIPHER_KEY = -2509873480311782928L

        /** XORs each char with its index times [factor] and a fixed key. */
        @JvmStatic
        fun decode(s: String, factor: Int): String {
            val chars = s.toCharArray()
            // CipherState.index and factor are shared fields, so the whole loop holds the lock
            // that BaseFile.decode also takes.
            return synchronized(CipherState.lock) {
                CipherState.factor = factor
                val decoded = CharArray(chars.size)
                CipherState.index = 0
                while (CipherState.index < chars.size) {
                    val index = CipherState.index
                    // toInt().toChar() keeps the low 16 bits, e.g. with factor 3 the char at index
                    // 2 is XORed with 6 before the key.
                    decoded[index] =
                        ((chars[index].code xor (CipherState.factor * index)).toLong() xor CIPHER_KEY).toInt().toChar()
                    CipherState.index++
                }
                String(decoded)
            }
        }

        @JvmStatic
        fun loadApps(appLoader: AppLoader, context: Context): SerializableListHolder {
            return appLoader.collectApps(context)
        }
    }
}
