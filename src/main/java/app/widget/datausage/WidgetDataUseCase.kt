/*
 * Builds a widget's mobile and WiFi data usage totals for the current billing cycles.
 * fetchWidgetData chooses a multi-SIM or a single-SIM path. Each path turns a billing cycle config
 * into a date range with cycleRange, using the time provider's zone, then reads a usage summary
 * from the repository and packs mobile and WiFi usage into TotalDataUsage. Every repository read
 * is wrapped so that a failure is logged and counted as DataUsage.ZERO, and the fetch carries on.
 * The class keeps no state between calls.
 */
package app.widget.datausage

import app.plan.BillingCycleDateRangeCalculator
import calendar.time.TimeProvider
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.SubscriberId
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.dalvivik.android.datacounter.config.WidgetConfig
import repository.DataUsageRepository
import repository.usageSummary
import billing.cycleRange
import logging.Logger

class WidgetDataUseCase(
    private val dataUsageRepository: DataUsageRepository,
    private val billingCycleDateRangeCalculator: BillingCycleDateRangeCalculator,
    private val timeProvider: TimeProvider,
) {
    suspend fun fetchWidgetData(config: WidgetConfig, subscriberId: SubscriberId? = null): TotalDataUsage {
        Logger.debug(
            "[DCWidget] UseCase: Fetching data for widget ${config.widgetId} " +
                "(multiSim: ${config.isMultiSimEnabled}, subscriberId: $subscriberId)"
        )

        // The per-SIM breakdown runs only when multi-SIM is enabled and no subscriber is given.
        // With multi-SIM enabled and a subscriber passed, the single-SIM path reads just that one
        // subscriber.
        return if (config.isMultiSimEnabled && subscriberId == null) {
            fetchMultiSimData(config)
        } else {
            fetchSingleSimData(config, subscriberId)
        }.also {
            Logger.debug("[DCWidget] UseCase: Data fetched for widget ${config.widgetId}")
        }
    }

    private suspend fun fetchMultiSimData(config: WidgetConfig): TotalDataUsage {
        val subscriberConfigs = config.billingCycleConfigMap
        Logger.debug("[DCWidget] UseCase: Fetching multi-SIM data for ${subscriberConfigs.size} billing configs")

        val mobileUsageBySubscriber = mutableMapOf<SubscriberId, DataUsage>()

        // Each key other than the shared entries gets its own cycle range, so SIMs with different
        // cycle start days are measured over their own periods.
        for (subscriberId in subscriberConfigs.keys) {
            // The shared mobile and WiFi entries are not per-subscriber configs
            if (subscriberId == "mobile" || subscriberId == "wifi") {
                continue
            }

            val validatedSubscriberId = SubscriberId(subscriberId)
            val billingCycleConfig = config.getBillingCycleConfig(subscriberId)
            val mobileDateRange = cycleRange(
                billingCycleDateRangeCalculator, billingCycleConfig,
                timeProvider.timeZone(),
            )

            // A failed read still stores a ZERO entry for that subscriber. The other SIMs keep
            // their results, and the map stays non-empty, so the fallback below is skipped.
            mobileUsageBySubscriber[validatedSubscriberId] = runCatching {
                dataUsageRepository.usageSummary(mobileDateRange, validatedSubscriberId.raw).mobileUsage
            }.getOrElse { e ->
                Logger.error(e, "[DCWidget] UseCase: Failed to fetch data for subscriber $subscriberId on widget ${config.widgetId}")
                DataUsage.ZERO
            }
        }

        // The map is empty only when no key other than "mobile" or "wifi" exists. For example,
        // keys {"mobile", "wifi"} lead to a single entry under SubscriberId.UNDEFINED, read with
        // the "mobile" cycle config.
        if (mobileUsageBySubscriber.isEmpty()) {
            Logger.debug("[DCWidget] UseCase: No per-subscriber configs, using default mobile config")
            val billingCycleConfig = config.getBillingCycleConfig("mobile")
            val mobileDateRange = cycleRange(
                billingCycleDateRangeCalculator, billingCycleConfig,
                timeProvider.timeZone(),
            )

            mobileUsageBySubscriber[SubscriberId.UNDEFINED] = runCatching {
                // This call passes no subscriber argument, unlike the per-subscriber reads above.
                dataUsageRepository.usageSummary(mobileDateRange).mobileUsage
            }.getOrElse { e ->
                Logger.error(e, "[DCWidget] UseCase: Failed to fetch default mobile data for widget ${config.widgetId}")
                DataUsage.ZERO
            }
        } else {
            Logger.debug("[DCWidget] UseCase: Fetched data for ${mobileUsageBySubscriber.size} SIMs")
        }

        // WiFi uses its own cycle config and a single read for all SIMs, so its period can differ
        // from every mobile period.
        val wifiConfig = config.wifiBillingCycleConfig
        val wifiDateRange = cycleRange(
            billingCycleDateRangeCalculator, wifiConfig,
            timeProvider.timeZone(),
        )

        val wifiUsage = runCatching {
            dataUsageRepository.usageSummary(wifiDateRange).wifiUsage
        }.getOrElse { e ->
            Logger.error(e, "[DCWidget] UseCase: Failed to fetch WiFi data for widget ${config.widgetId}")
            DataUsage.ZERO
        }

        return TotalDataUsage(mobileUsageBySubscriber, wifiUsage)
    }

    private suspend fun fetchSingleSimData(config: WidgetConfig, subscriberId: SubscriberId?): TotalDataUsage {
        // Passes null when no subscriber is given, so getBillingCycleConfig decides which config
        // applies then.
        val mobileConfig = config.getBillingCycleConfig(subscriberId?.raw)

        val mobileDateRange = cycleRange(
            billingCycleDateRangeCalculator, mobileConfig,
            timeProvider.timeZone(),
        )

        val wifiConfig = config.wifiBillingCycleConfig

        val wifiDateRange = cycleRange(
            billingCycleDateRangeCalculator, wifiConfig,
            timeProvider.timeZone(),
        )
        // Only the mobile range is logged; the WiFi range may differ.
        Logger.debug("[DCWidget] UseCase: Fetching single-SIM data (dateRange: ${mobileDateRange.start} to ${mobileDateRange.endInclusive})")

        // With no subscriber given, usage is requested for SubscriberId.UNDEFINED.
        val mobileUsage = runCatching {
            dataUsageRepository.usageSummary(
                mobileDateRange,
                (subscriberId ?: SubscriberId.UNDEFINED).raw,
            ).mobileUsage
        }.getOrElse { e ->
            Logger.error(e, "[DCWidget] Failed to fetch mobile data for widget ${config.widgetId}")
            DataUsage.ZERO
        }

        val wifiUsage = runCatching {
            dataUsageRepository.usageSummary(wifiDateRange).wifiUsage
        }.getOrElse { e ->
            Logger.error(e, "[DCWidget] Failed to fetch WiFi data for widget ${config.widgetId}")
            DataUsage.ZERO
        }

        // The mobile side is a single value here, not a per-subscriber map as in
        // fetchMultiSimData.
        return TotalDataUsage(mobileUsage, wifiUsage)
    }
}
