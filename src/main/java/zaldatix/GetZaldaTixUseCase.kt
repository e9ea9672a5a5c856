package zaldatix

import app.ads.ZaldaTix
import com.bravodor.feature.datausage.domain.model.ProcessUid
import com.bravodor.feature.datausage.domain.model.TimeFrame
import domain.AdsUsageDataSource
import repository.ApplicationRepository
import result.runSuspendCatching

/**
 * The ad traffic of the app behind a uid in a time frame, beside the average over all users.
 */
class GetZaldaTixUseCase(
    private val adsUsageDataSource: AdsUsageDataSource,
    private val applicationRepository: ApplicationRepository,
) {
    suspend operator fun invoke(uid: ProcessUid, timeFrame: TimeFrame): Result<ZaldaTix> = runSuspendCatching {
        val packageName = applicationRepository.resolveUid(uid.uid)?.packageName
            ?: error("No installed app for uid ${uid.uid}")
        adsUsageDataSource.fetchZaldaTix(packageName, timeFrame)
    }
}
