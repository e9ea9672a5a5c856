package com.dalvivik.android.datacounter.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.traffic2.Environment
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.dalvivik.android.datacounter.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.shows
import testing.RecordedTraffic
import usageapi.UsageApiStubServer

private val context: Context get() = ApplicationProvider.getApplicationContext()

/** One installed app with its own traffic this week, and data collection on (the server is asked only then). */
private fun openMapsDetails(): ActivityScenario<AppUsageDetailsNewActivity> {
    val app = ApplicationInfo().also { it.packageName = "com.example.maps"; it.uid = 10_101; it.nonLocalizedLabel = "Maps" }
    shadowOf(context.packageManager).installPackage(PackageInfo().also { it.packageName = app.packageName; it.applicationInfo = app })
    shadowOf(context.packageManager).setNameForUid(10_101, "com.example.maps")
    val now = System.currentTimeMillis()
    RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 40_000_000, 4_000_000, now - 60_000, uid = 10_101)
    Environment(context).optIn()
    return ActivityScenario.launch(Intent(context, AppUsageDetailsNewActivity::class.java)
        .putExtra("packageName", 10_101).putExtra("fromTime", now - 3 * 24 * 3600_000L).putExtra("toTime", now)
        .putExtra("period", TimeFrame.Weekly.ordinal))
}

/** The server replacement runs (and the setting points at it) before the app builds its Retrofit. */
@RunWith(AppTestRunner::class)
class AppUsageDetailsNewActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        val server = UsageApiStubServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.recordAppUsage("com.example.maps", "weekly", 3_600, 50_000, 5_000, 20_000, 2_000)
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty(UsageApiStubServer.BASE_URL_PROPERTY)
        }
    }

    @Test
    fun theDetailsShowTheGlobalFiguresTheServerAnswers() {
        openMapsDetails().use {
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.dailyBreakdown)) }
            check(server.calls().any { it.endsWith("/v1/getAppsUsage") }) { server.calls().toString() }
            check(!compose.shows(context.getString(R.string.appusage_card_error)))
            // The header's date range has room beside the mode control: laid out wider than 0, on one line.
            val dateRange = compose.onNode(SemanticsMatcher("date range") { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("^\\d{4}/\\d{2}/\\d{2} - ").containsMatchIn(it.text) }
            }).fetchSemanticsNode()
            val layouts = mutableListOf<TextLayoutResult>().also { dateRange.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            check(dateRange.size.width > 0 && layouts.single().lineCount == 1) { "${dateRange.size} ${layouts.single().lineCount} lines" }
        }
    }
}

/** The setting points at the server replacement, which has stopped: every call fails to connect. */
@RunWith(AppTestRunner::class)
class AppUsageDetailsFailedCallTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startAndStopServer() {
            UsageApiStubServer().apply { start(); stop() }
        }

        @JvmStatic
        @AfterClass
        fun clearSetting() {
            System.clearProperty(UsageApiStubServer.BASE_URL_PROPERTY)
        }
    }

    @Test
    fun withTheServerStoppedTheGlobalCardShowsTheError() {
        openMapsDetails().use {
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.appusage_card_error)) }
            check(compose.shows(context.getString(R.string.appusage_card_retry)))
        }
    }
}
