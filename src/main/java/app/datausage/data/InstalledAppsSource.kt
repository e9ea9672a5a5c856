/*
 * Maps Linux uids and installed packages to Application records through the platform
 * PackageManager, with reserved uids described by AndroidUid taking precedence over package
 * lookups. resolveUid builds one record for a single uid. loadAllApps lists the reserved uids
 * followed by every installed package that has application info. isPackageInstalled checks one
 * package name.
 */
package app.datausage.data

import android.content.Context
import android.content.pm.PackageManager
import repository.ApplicationRepository
import com.bravodor.feature.datausage.domain.model.AndroidUid
import com.bravodor.feature.datausage.domain.model.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class InstalledAppsSource(
    context: Context,
    private val dispatcher: CoroutineDispatcher
) : ApplicationRepository {
    private val packageManager: PackageManager = context.packageManager

    /**
     * The reserved name replaces the getNameForUid result. For example, uid 1234 with no reserved
     * entry and a blank package name becomes "Unknown App (uid 1234)", and that string is then
     * used as the package name below.
     */
    override suspend fun resolveUid(uid: Int): Application? {
        var appName = packageManager.getNameForUid(uid)

        val androidUid = AndroidUid.findById(uid)

        if (androidUid != null) {
            appName = if (androidUid.hideUid) {
                androidUid.displayName
            } else {
                "${androidUid.displayName} (uid ${uid})"
            }
        } else if (appName.isNullOrBlank()) {
            appName = "Unknown App (uid ${uid})"
        }
        // Reserved uids take their display name as the label without calling PackageManager. For
        // any other uid, a NameNotFoundException from getApplicationInfo makes the whole call
        // return null rather than a partial record.
        val label = try {
            androidUid?.displayName ?: packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(appName, 0)
            ).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val app = Application(
            name = label,
            packageName = appName,
            uid = uid
        )
        return app
    }


    override suspend fun loadAllApps(): List<Application> = withContext(dispatcher) {
        // Reserved entries carry an empty packageName and come first in the returned list.
        val reservedUid = AndroidUid.entries.map {
            Application(
                name = it.displayName,
                packageName = "",
                uid = it.id
            )
        }

        val packages = packageManager.getInstalledPackages(0)

        reservedUid + packages.mapNotNull { packageInfo ->
            val packageName = packageInfo.packageName
            // Packages without application info are dropped, since both the uid and the label are
            // read from it.
            val applicationInfo = packageInfo.applicationInfo ?: return@mapNotNull null
            val uid = applicationInfo.uid
            val name =
                applicationInfo.loadLabel(packageManager).toString()


            Application(
                name = name,
                packageName = packageName,
                uid = uid
            )

        }
    }

    override fun isPackageInstalled(packageName: String): Boolean =
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
