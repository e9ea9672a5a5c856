package preferences

/** The app's shared settings ([settings.AppSettings]), under the name the application imports. */
typealias Preferences = settings.AppSettings
