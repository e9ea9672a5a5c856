package app.support

import android.content.Context

/**
 * Package facts the global-usage code asks the PackageManager for.
 */
class PackageUtils(private val context: Context) {

    /**
     * The package names of the installed apps, each once.
     */
    fun getInstalledPackageNames(): List<String> =
        context.packageManager.getInstalledApplications(0).map { it.packageName }.distinct()
}
