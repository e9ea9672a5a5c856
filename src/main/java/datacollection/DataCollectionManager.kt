package datacollection

import android.content.Context
import app.traffic2.Environment
import com.dalvivik.android.datacounter.core.Interceptor2
import logging.Logger

/**
 * Starts and stops data collection by the user's consent, kept by [consent] (the "dcw_data" app
 * setting): [start] starts it only for a user who opted in, [optIn] records consent and starts,
 * [optOut] records the refusal and stops. [interceptor] is the collector's network hook (the
 * data-warning monitor); the collecting SDK itself is not driven from here, so it is only held.
 */
class DataCollectionManager(
    context: Context,
    private val consent: Environment,
    private val interceptor: Interceptor2,
) {
    @Volatile
    var isStarted = false
        private set

    fun start() {
        if (!consent.isOptedIn()) {
            Logger.d("Data collection not started: no consent.")
            return
        }
        if (!isStarted) {
            isStarted = true
            Logger.d("Data collection started.")
        }
    }

    fun optIn() {
        consent.optIn()
        start()
    }

    fun optOut() {
        consent.optOut()
        if (isStarted) {
            isStarted = false
            Logger.d("Data collection stopped.")
        }
    }
}
