package app.traffic2

import android.content.Context
import settings.AppSettings

/** The user's data-collection consent, kept in the app settings ("dcw_data"). */
class DataCollectionHelper(context: Context) {
    private val appSettings = AppSettings.getInstance(context)

    fun isDataCollectionEnabled(): Boolean = appSettings.isDataCollectionEnabled

    fun enableDataCollection() {
        appSettings.setDataCollection(true)
    }

    fun disableDataCollection() {
        appSettings.setDataCollection(false)
    }
}
