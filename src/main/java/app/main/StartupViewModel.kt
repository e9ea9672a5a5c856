/*
 * Does startup work. On creation it tracks the app-installed event in viewModelScope and starts a
 * two-second delay job. checkBilling opens the billing connection, and notifyAppSettings clears
 * the onboarding flag.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.TrackGptAppInstalledEvent
import app.billing2.BillingProductRepository
import settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class StartupViewModel(
    private val appSettings: AppSettings,
    private val billingRepository: BillingProductRepository,
    private val trackGptAppInstalledEvent: TrackGptAppInstalledEvent,
) : ViewModel() {

    init {
        viewModelScope.launch {
            trackGptAppInstalledEvent.track()
        }
    }

    private var delayJob: Job = viewModelScope.launch {
        delay(2.seconds)
    }

    fun checkBilling() {
        // Runs on Dispatchers.IO to keep connection setup off the main thread, and is cancelled
        // together with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            billingRepository.startBillingConnection()
        }
    }

    fun notifyAppSettings() {
        appSettings.clearOnBoarding()
    }
}
