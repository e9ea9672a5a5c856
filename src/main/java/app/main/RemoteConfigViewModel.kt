/*
 * Exposes the remote-config activation flow and derives bannerVisible from it as the inverse.
 * Sharing starts eagerly, and the initial value comes from the current activation state.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class RemoteConfigViewModel(
    remoteConfigStarter: RemoteConfigInitializer,
) : ViewModel() {

    val remoteConfigFlow = remoteConfigStarter.activated

    /**
     * When activation turns true, the banner stays visible for 700 ms before false is emitted.
     * mapLatest cancels that wait if activated changes again in the meantime.
     */
    val bannerVisible = remoteConfigStarter.activated.mapLatest { activated ->
        if (activated) {
            delay(700)
        }
        !activated
    }
        .flowOn(Dispatchers.IO)
        .stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        !remoteConfigStarter.activated.value,
    )
}
