package app.support

import crash.CrashReporter

/**
 * Breadcrumbs for the next crash report, sent through Firebase Crashlytics.
 */
class CrashlyticsHelper {
    fun log(message: String) = CrashReporter.log(message)
}
