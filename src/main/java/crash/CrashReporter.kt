package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends non-fatal reports, breadcrumbs and keys to Firebase Crashlytics. Every call goes to
 * [FirebaseCrashlytics.getInstance], which throws IllegalStateException while Firebase is not set
 * up in this process; callers that must not throw catch it.
 */
object CrashReporter {
    private val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

    /** Records a non-fatal exception. */
    @JvmStatic
    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    @JvmStatic
    fun record(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun logException(throwable: Throwable) = recordException(throwable)

    /** Adds a breadcrumb line to the next report. */
    @JvmStatic
    fun log(message: String) = crashlytics.log(message)

    @JvmStatic
    fun recordMessage(message: String) = log(message)

    @JvmStatic
    fun setUserId(userId: String) = crashlytics.setUserId(userId)

    @JvmStatic
    fun setCustomKey(key: String, value: String?) = crashlytics.setCustomKey(key, value.toString())
}
