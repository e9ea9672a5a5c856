package dailyquota.ui

import kotlinx.serialization.Serializable

/**
 * The daily quota alert screen of the alerts graph; it takes no arguments.
 */
@Serializable
data object DailyQuotaDestination
