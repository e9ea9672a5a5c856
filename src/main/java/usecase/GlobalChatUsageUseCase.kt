package usecase

import aiusage.toBreakdown
import aiusage2.AiUsageBreakdown
import aiusage2.MonitoredApp
import app.usage3.DataUsageApi
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.dalvivik.android.datacounter.legacy.repository.DataNotAvailableException

/**
 * [DataUsageUseCase] over the server's global chat statistics (`v1/global-chat-statistics/{providerId}`):
 * the feature breakdown of the monitored app across all users. The server reports one period, so
 * the time frame is not part of the request.
 */
class GlobalChatUsageUseCase(private val api: DataUsageApi) : DataUsageUseCase {
    override suspend fun execute(monitoredApp: MonitoredApp, timeFrame: TimeFrame): AiUsageBreakdown =
        api.getGlobalChatStatistics(monitoredApp.providerId)?.toBreakdown()
            ?: throw DataNotAvailableException("No usage statistics for ${monitoredApp.providerId}")
}
