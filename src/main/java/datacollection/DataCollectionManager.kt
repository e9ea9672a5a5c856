package datacollection

import android.content.Context
import logging.Logger
import settings.AppSettings

/**
 * Starts and stops data collection by the user's consent (the "dcw_data" app setting): [start]
 * starts it only for a user who opted in, [optIn] records consent and starts, [optOut] records the
 * refusal and stops. The collecting SDK itself is not driven from here.
 */
class DataCollectionManager(context: Context) {
    private val appSettings = AppSettings.getInstance(context)

    @Volatile
    var isStarted = false
        private set

    fun start() {
        if (!appSettings.isDataCollectionEnabled) {
            Logger.d("Data collection not started: no consent.")
            return
        }
        if (!isStarted) {
            isStarted = true
            Logger.d("Data collection started.")
        }
    }

    fun optIn() {
        appSettings.setDataCollection(true)
        start()
    }

    fun optOut() {
        appSettings.setDataCollection(false)
        if (isStarted) {
            isStarted = false
            Logger.d("Data collection stopped.")
        }
    }
}
