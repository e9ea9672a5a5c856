package app.analytics

import analytics.events2.AnalyticsEvent
import app.interception.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ApplicationRepository

/**
 * Reports [AnalyticsEvent.AppInstalledEvent] ("GPT_app_on_device") when a GPT app is installed on the
 * device; nothing is sent when none is.
 */
class TrackGptAppInstalledEvent(
    private val repository: ApplicationRepository,
    private val analytics: Analytics,
) {
    suspend fun track() {
        val installed = withContext(Dispatchers.IO) {
            GPT_PACKAGES.any { repository.isPackageInstalled(it) }
        }
        if (installed) analytics.trackEvent(AnalyticsEvent.AppInstalledEvent)
    }

    private companion object {
        /** The ChatGPT app's package name. */
        val GPT_PACKAGES = listOf("com.openai.chatgpt")
    }
}
