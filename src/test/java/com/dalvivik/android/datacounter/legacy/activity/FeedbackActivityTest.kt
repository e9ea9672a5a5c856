package com.dalvivik.android.datacounter.legacy.activity

import android.content.Intent
import android.widget.CheckBox
import androidx.test.core.app.ActivityScenario
import com.dalvivik.android.datacounter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun sendBuildsAnEmailWithTheDeviceDiagnostics() {
        ActivityScenario.launch(FeedbackActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<CheckBox>(R.id.diagnosticsCheckBox)!!.isChecked = false
                activity.findViewById<android.view.View>(R.id.sendFeedbackButton)!!.performClick()
                ShadowLooper.idleMainLooper()
                val chooser = shadowOf(activity).nextStartedActivity!!
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
                assertEquals("mailto", mail.selector?.data?.scheme)
                val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
                assertTrue(body, body.contains("Android version: ") && body.contains("Pro: No"))
            }
        }
    }
}
