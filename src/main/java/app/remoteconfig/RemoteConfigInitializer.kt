package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import td.a_2

class RemoteConfigInitializer(
    private val remoteConfig: FirebaseRemoteConfig,
    private val globalScope: CoroutineScope
) {
    /**
     * Starts false and is only ever set to true, never reset.
     */
    private val activatedFlow = MutableStateFlow(false)
    val activated: StateFlow<Boolean> = activatedFlow

    fun start() {
        globalScope.launch {
            initialize()
        }
    }

    private suspend fun initialize() {
        a_2.a.a("About to initialize remote config")
        if (remoteConfig.l().a() != 0) {
            // Activate the stored config, then start a new fetch
            remoteConfig.activate().await()
            a_2.a.i("Remote config activated")
            // Set before the call below so anything waiting proceeds with the stored config right
            // away.
            activatedFlow.value = true
            a_2.a.i("About to try fetching a new remote config")
            remoteConfig.h()
        } else {
            a_2.a.a("About to fetch a remote config for a first time")
            try {
                val success = remoteConfig.fetchAndActivate().await()
                a_2.a.a("Remote config fetched. Success: $success")
            } catch (e: Exception) {
                a_2.a.a("Remote config fetched. Failed: $e")
            }
            // Set even after a failed or thrown fetch, so anything waiting on activated still
            // proceeds.
            activatedFlow.value = true
        }
    }
}
