package app.preferences

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dalvivik.android.datacounter.legacy.service.DataUsageService
import datausage.plan.PlanSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import proto.PlanSettings
import timber.log.Timber

/**
 * The data plan config observer (also called the plan usage foreground service manager): keeps
 * the plan usage notification, the foreground DataUsageService, running while a data plan with a
 * limit is configured, and stops it when there is none.
 */
class Settings(
    private val context: Context,
    private val planSettingsRepository: PlanSettingsRepository,
    private val scope: CoroutineScope,
) {
    private var observer: Job? = null

    /** Follows the plan settings from now on; later calls do nothing. */
    fun start() {
        if (observer != null) return
        observer = scope.launch {
            planSettingsRepository.settings.collect { updateForegroundService(it) }
        }
    }

    /** Brings the service in line with the plan settings held now. */
    fun updateForegroundService() {
        updateForegroundService(planSettingsRepository.settings.value)
    }

    private fun updateForegroundService(settings: PlanSettings?) {
        val intent = Intent(context, DataUsageService::class.java)
        if (settings != null && settings.dataPlanSettings > 0) {
            try {
                ContextCompat.startForegroundService(context, intent)
            } catch (e: IllegalStateException) {
                // Android 12+ refuses to start a foreground service while the app is in the background.
                Timber.w(e, "Plan usage service not started")
            }
        } else {
            context.stopService(intent)
        }
    }
}
