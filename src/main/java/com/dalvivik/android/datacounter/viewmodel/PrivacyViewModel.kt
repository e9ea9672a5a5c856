/*
 * Switches data collection on or off for the privacy screen by passing each call straight to
 * DataCollectionHelper, with no state kept here.
 */
package com.dalvivik.android.datacounter.viewmodel

import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import datacollection.DataCollectionHelper

class PrivacyViewModel(
    private val dataCollectionHelper: DataCollectionHelper,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper
) : AnalyticsViewModel(firebaseAnalyticsHelper) {

    fun disableDataCollection() {
        dataCollectionHelper.disableCollection()
    }

    fun enableDataCollection() {
        dataCollectionHelper.enableCollection()
    }
}
