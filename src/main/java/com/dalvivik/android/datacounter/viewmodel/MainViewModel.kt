/*
 * Connects the main screen to settings and billing by refreshing purchases on an IO coroutine,
 * forwarding ad-session start and stop to settings, and deciding whether ads appear.
 */
package com.dalvivik.android.datacounter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.AppSettings

class MainViewModel(private val appSettings: AppSettings, private val billingRepository: BillingRepository) : ViewModel() {

    fun refreshPurchases() {
        viewModelScope.launch(Dispatchers.IO) {
            billingRepository.queryPurchases()
        }
    }

    fun startAdSession() {
        appSettings.startAdSession()
    }

    fun stopAdSession() {
        appSettings.stopAdSession()
    }

    fun shouldShowAds(): Boolean {
        // Ads appear only when settings support them and the current premium state value is false.
        return appSettings.isAdsSupported() && !billingRepository.getPremiumState().value
    }
}
