package com.dalvivik.android.datacounter.legacy.activity

import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.dalvivik.android.datacounter.R
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class AboutActivityTest {
    @Ignore("Waits for the build: androidx.core's generated R lacks styleable ColorStateListItem_android_lStar (NoSuchFieldError when AppCompat views inflate)")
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
