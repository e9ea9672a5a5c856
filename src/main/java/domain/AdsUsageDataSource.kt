package domain

import app.ads.ZaldaTix
import com.bravodor.feature.datausage.domain.model.TimeFrame

/**
 * Ad traffic of an app ([type] names it to the server) beside the average over all users.
 */
interface AdsUsageDataSource {
    suspend fun fetchZaldaTix(type: String, timeFrame: TimeFrame): ZaldaTix
}
