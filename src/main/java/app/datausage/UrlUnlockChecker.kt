/*
 * Decides whether a URL check yields true by combining the stored unlock entry, the network type
 * and the current plan state; anything thrown becomes a failure.
 */
package app.datausage

import app.dataplan2.PlanScreenState
import calendar.time.TimeProvider
import datausage.plan.DataUsageStateProvider
import kotlinx.coroutines.flow.first
import network.NetworkType
import network.NetworkTypeProvider
import result.runSuspendCatching

class UrlUnlockChecker(
    private val unlockedUrlsRepository: UrlCheckLocalSource,
    private val timeProvider: TimeProvider,
    private val dataWarningStateProvider: DataUsageStateProvider,
    private val networkTypeProvider: NetworkTypeProvider,
) {

    suspend fun isUrlUnlocked(url: String): Result<Boolean> = runSuspendCatching {
        val unlockedUrls = unlockedUrlsRepository.getUnlockedUrls().first()
        val urlModel = unlockedUrls.firstOrNull { it.url == url }
        val unlockTime = urlModel?.unlockTime
        val now = timeProvider.now().toEpochMilliseconds()
        val networkType = networkTypeProvider.getNetworkType()
        // Any state that is not a PlanScreenState casts to null, so isDataWarning is null and
        // isCanBypass is false.
        val state = dataWarningStateProvider.getState().value.value as? PlanScreenState
        val isDataWarning = state?.dataWarningState?.isEnabled
        val isCanBypass = networkType == NetworkType.Mobile && isDataWarning == true
        when {
            unlockTime == null -> {
                isCanBypass
            }

            // The unlock is still in the future
            unlockTime > now -> {
                false
            }
            else -> {
                unlockedUrlsRepository.refreshUrl(url)
                isCanBypass
            }
        }
    }
}
