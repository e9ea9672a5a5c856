package com.dalvivik.android.datacounter.legacy.activity

import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.dalvivik.android.datacounter.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class AboutActivityTest {
    @Test
    fun aboutShowsTheAppVersion() {
        ActivityScenario.launch(AboutActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName!!
                val shown = activity.findViewById<TextView>(R.id.text_version)!!.text.toString()
                assertTrue(shown, shown.contains(version))
            }
        }
    }
}
