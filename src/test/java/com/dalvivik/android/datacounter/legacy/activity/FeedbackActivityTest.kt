package com.dalvivik.android.datacounter.legacy.activity

import android.content.Intent
import android.widget.CheckBox
import androidx.test.core.app.ActivityScenario
import com.dalvivik.android.datacounter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class FeedbackActivityTest {
    @Ignore("Waits for the build: androidx.core's generated R lacks styleable ColorStateListItem_android_lStar (NoSuchFieldError when AppCompat views inflate)")
    @Test
    fun sendBuildsAnEmailWithTheDeviceDiagnostics() {
        ActivityScenario.launch(FeedbackActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<CheckBox>(R.id.diagnosticsCheckBox)!!.isChecked = false
                activity.findViewById<android.view.View>(R.id.sendFeedbackButton)!!.performClick()
                ShadowLooper.idleMainLooper()
                val mail = shadowOf(activity).nextStartedActivity!!
                assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
                assertEquals("mailto", mail.selector?.data?.scheme)
                val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
                assertTrue(body, body.contains("Android version: ") && body.contains("Pro: No"))
            }
        }
    }
}
