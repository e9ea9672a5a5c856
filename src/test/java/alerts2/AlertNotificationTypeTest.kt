package alerts2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertNotificationTypeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun readableNamesComeFromTheAppStringsAndOnlyDailyIsLowercased() {
        assertEquals("Plan", AlertNotificationType.Plan.toReadableString(context))
        assertEquals("daily", AlertNotificationType.Daily.toReadableString(context))
        assertEquals("Custom", AlertNotificationType.Custom.toReadableString(context))
    }
}
