/*
 * Keeps a millisecond copy of the settings update rate, which is stored in minutes.
 */
package app.traffic

import android.content.Context
import app.listener.LimitListener
import settings.AppSettings
import kotlinx.coroutines.CoroutineScope

public class DataLimitController (private val context: Context,  appSettings: AppSettings,private val scope: CoroutineScope, private val mainScope: CoroutineScope) {
    private val limitLiveData = appSettings.updateRateFlow
    private var limitMillis = appSettings.updateRate * 1000L*60L
    var limitListener: LimitListener? = null


    init {
        // Each new value replaces the interval, e.g. 5 minutes becomes 5 * 60 * 1000 = 300000 ms.
        limitLiveData.observeForever { minutes -> limitMillis = minutes * 1000L*60L }
    }

}
