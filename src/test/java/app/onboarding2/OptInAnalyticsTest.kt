package app.onboarding2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.DataCounterApplication
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import settings.AppSettings
import testing.AppTestRunner
import testing.shows

/** The onboarding opt-in records the user's answer through the analytics pipeline (read back from Mixpanel's own queue). */
@RunWith(AppTestRunner::class)
class OptInAnalyticsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun tap(id: Int) {
        compose.waitUntil(20_000) { compose.shows(context.getString(id)) }
        compose.onNodeWithText(context.getString(id)).performClick()
    }

    /** The events Mixpanel queued in its database, by name. */
    private fun mixpanelEvents(): List<JSONObject> =
        context.databaseList().filter { it.contains("mixpanel") && !it.endsWith("-journal") }.flatMap { name ->
            SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                runCatching { db.rawQuery("SELECT data FROM events", null).use { c -> generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList() } }
                    .getOrDefault(emptyList())
            }
        }

    private fun permissionsEvent(): JSONObject? = mixpanelEvents().lastOrNull { it.getString("event") == "Permissions" }

    @Test
    fun acceptingTheOptInRecordsThePermissionsEvent() {
        ActivityScenario.launch(MainActivity::class.java).use {
            tap(R.string.optInConfirmButton)
            compose.waitUntil(20_000) { permissionsEvent() != null }
            val properties = permissionsEvent()!!.getJSONObject("properties")
            assertEquals("Opt-in", properties.getString("Permissions Type"))
            assertEquals("True", properties.getString("Is Granted"))
            assertEquals("Onboarding Opt In Page", properties.getString("Activation Source"))
            assertTrue(AppSettings.getInstance(context).isDataCollectionEnabled)
        }
    }

    @Test
    fun decliningTheOptInRecordsTheRefusalAndCollectsNothing() {
        ActivityScenario.launch(MainActivity::class.java).use {
            tap(R.string.optInCancelButton)
            tap(R.string.onboarding_data_policy_decline)
            compose.waitUntil(20_000) { permissionsEvent() != null }
            assertEquals("False", permissionsEvent()!!.getJSONObject("properties").getString("Is Granted"))
            assertFalse(AppSettings.getInstance(context).isDataCollectionEnabled)
            val manager = (context as DataCounterApplication).dataCollectionManager
            manager.start()
            assertFalse(manager.isStarted)
        }
    }
}
