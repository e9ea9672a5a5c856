package com.dalvivik.android.datacounter

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import settings.AppSettings
import testing.AppTestRunner
import testing.shows

@RunWith(AppTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun aNewUserStartsOnTheDataCollectionOptIn() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.optInDescription)) }
        }
    }

    @Test
    fun anOnboardedUserStartsOnTheDataPlanScreen() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.empty_plan_description)) }
            check(!compose.shows(context.getString(R.string.optInDescription)))
        }
    }
}
