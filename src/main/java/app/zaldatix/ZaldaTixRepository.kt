/*
 * Fetches a ZaldaTix for a type and time frame from the service, keyed by a stored or newly
 * created UUID. A null body and an HTTP 404 both become DataNotAvailableException.
 */
package app.zaldatix

import app.usage3.DataUsageApi
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.dalvivik.android.datacounter.legacy.repository.DataNotAvailableException
import com.dalvivik.android.datacounter.legacy.repository.OptInRequiredException
import app.traffic2.Environment
import app.traffic2.UuidStore
import domain.AdsUsageDataSource
import app.ads.ZaldaTix
import app.ads.usage.toUsageModel
import retrofit2.HttpException

class ZaldaTixRepository(
    private val service: DataUsageApi,
    private val userIDManager: UuidStore,
    private val dataCollectionHelper: Environment,
) : AdsUsageDataSource {

    override suspend fun fetchZaldaTix(type: String, timeFrame: TimeFrame): ZaldaTix {
        return try {
            // The check runs before a UUID is created or a request is sent, so a caller who has
            // not opted in gets OptInRequiredException without a network call.
            if (!dataCollectionHelper.isOptedIn()) {
                throw OptInRequiredException("OptIn required to get ads usage")
            }

            val uuId = userIDManager.getOrCreateUuid()
            val zaldaTixDto = service.getZaldaTix(uuId, type)

            (zaldaTixDto ?: throw DataNotAvailableException("Not enough data")).toUsageModel(timeFrame)
        } catch (e: HttpException) {
            // Only 404 is translated; any other status is rethrown unchanged.
            if (e.code() == 404) {
                throw DataNotAvailableException("Not enough data")
            } else {
                throw e
            }
        }
    }
}
