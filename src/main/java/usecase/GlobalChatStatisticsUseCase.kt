package usecase

import aiusage.toBreakdown
import aiusage2.AiUsageBreakdown
import aiusage2.MonitoredApp
import app.usage3.DataUsageApi
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.dalvivik.android.datacounter.legacy.repository.DataNotAvailableException

/**
 * The global AI usage breakdown of a monitored app, from the server's chat statistics.
 */
class GlobalChatStatisticsUseCase(private val api: DataUsageApi) : DataUsageUseCase {
    override suspend fun execute(monitoredApp: MonitoredApp, timeFrame: TimeFrame): AiUsageBreakdown =
        (api.getGlobalChatStatistics(monitoredApp.providerId)
            ?: throw DataNotAvailableException(message = "No AI usage data for ${monitoredApp.name}")).toBreakdown()
}
