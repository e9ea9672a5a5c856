package remoteconfig

/** The remote config start-up step, under the name the application imports. */
typealias RemoteConfigStarter = app.remoteconfig.RemoteConfigInitializer
