/*
 * Stores a URL with an unlock time one day ahead and returns success, or the caught error as a
 * failure.
 */
package app.datausage

import calendar.time.TimeProvider
import kotlin.time.Duration.Companion.days

class UrlUnlocker(
    private val repository: UrlCheckLocalSource,
    private val timeProvider: TimeProvider,
) {

    suspend fun unlockUrl(url: String): Result<Unit> {
        return try {
            // The unlock time is one day from now
            val unlockTime = timeProvider.now().toEpochMilliseconds() + 1.days.inWholeMilliseconds
            // Example: now = 1,000 ms stores 86,401,000.
            repository.saveUnlockedUrl(url, unlockTime)
            Result.success(Unit)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }
}
