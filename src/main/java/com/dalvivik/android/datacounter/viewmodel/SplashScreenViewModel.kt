/*
 * Decides from the remote-config loading state whether the splash screen stays visible. While the
 * config is unloaded the answer is true. Once it loads, the answer turns false after a 700 ms
 * pause.
 */
package com.dalvivik.android.datacounter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import app.remoteconfig.RemoteConfigInitializer
import kotlinx.coroutines.Dispatchers

class SplashScreenViewModel(remoteConfigStarter: RemoteConfigInitializer) : ViewModel() {

    val remoteConfigLoaded = remoteConfigStarter.remoteConfigLoadedFlow()

    val showSplashScreen = remoteConfigStarter.remoteConfigLoadedFlow()
        .mapLatest { loaded ->
            if (loaded) delay(700)
            !loaded
        }.flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = !remoteConfigStarter.remoteConfigLoadedFlow().value)
}
