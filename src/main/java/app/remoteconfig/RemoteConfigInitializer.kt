/*
 * Gets Firebase Remote Config into a usable state on the given scope and reports this through a
 * boolean StateFlow. If a fetch has happened before, stored values are activated first and a new
 * fetch starts without being awaited. Otherwise it waits for a first fetch-and-activate. The flag
 * turns true on either path, even after a failure, so observers are not left waiting.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class RemoteConfigInitializer(
    private val remoteConfig: FirebaseRemoteConfig,
    private val globalScope: CoroutineScope
) {
    private val activatedFlow = MutableStateFlow(false)
    val activated: StateFlow<Boolean> = activatedFlow

    fun remoteConfigLoadedFlow(): StateFlow<Boolean> = activated

    fun start() {
        globalScope.launch {
            initialize()
        }
    }

    private suspend fun initialize() {
        Timber.d("About to initialize remote config")
        if (remoteConfig.info.lastFetchStatus != FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET) {
            // Activate the stored config, then start a new fetch
            try {
                remoteConfig.activate().await()
                Timber.i("Remote config activated")
            } catch (e: Exception) {
                Timber.d("Remote config activation failed: $e")
            }
            // Set after the attempt whatever its result, so failed activation still unblocks
            // observers.
            activatedFlow.value = true
            Timber.i("About to try fetching a new remote config")
            // Not awaited or activated here; fetched values take effect only at a later activate
            // call.
            remoteConfig.fetch()
        } else {
            Timber.d("About to fetch a remote config for a first time")
            try {
                val success = remoteConfig.fetchAndActivate().await()
                Timber.d("Remote config fetched. Success: $success")
            } catch (e: Exception) {
                Timber.d("Remote config fetched. Failed: $e")
            }
            activatedFlow.value = true
        }
    }
}
