package testing

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test helper: the events the app hands Firebase Analytics, recorded in [events] (name and parameters). Under Robolectric
 * Firebase's own measurement does not start, so a test that reads the app's analytics events names this shadow in its
 * @Config.
 */
@Implements(FirebaseAnalytics::class)
class ShadowRecordedFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    companion object {
        val events = CopyOnWriteArrayList<Pair<String, Bundle?>>()
    }
}
