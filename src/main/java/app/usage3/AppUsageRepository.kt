/*
 * Posts the package names to the usage API and returns each package's usage, throwing when the
 * response has no body.
 */
package app.usage3

class AppUsageRepository(private val globalAppUsageService: DataUsageApi){
    suspend fun fetchUsageForPackages(packageNames: List<String>): Map<String, GlobalAppUsage> {
        return globalAppUsageService.getAppsUsage(AppUsageRequestBody(packageNames))
            .body()
            ?: error("Response body is null for package names: ${packageNames}")
    }
}
