package preferences

/** The app's shared settings ([settings.AppSettings]), under the name older screens import. */
typealias AppPreferences = settings.AppSettings
