/*
 * Shows the onboarding privacy screen. Finishing it opens the main screen and closes this
 * activity, so back navigation does not return here.
 */
package com.dalvivik.android.datacounter.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent
import com.dalvivik.android.datacounter.viewmodel.PrivacyViewModel
import dagger.hilt.android.AndroidEntryPoint
import privacy.PrivacyScreen

@Suppress("TooManyFunctions")
@AndroidEntryPoint
class PrivacySettingsActivity : BaseComposeActivity() {

    private val viewModel: PrivacyViewModel by viewModels()

    @Composable
    override fun Content() {
        PrivacyScreen(
            onPrivacyPolicyClick = ::openPrivacy,
            onFinish = ::moveToNextScreen,
        )
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when coming back from the policy web view, so this view event can be
        // logged several times per visit.
        viewModel.logEvent(AnalyticsEvent.onboarding_second_screen_view)
    }

    private fun moveToNextScreen() {
        MainActivity.start(this)
        finish()
    }

    private fun openPrivacy() {
        // The policy click is logged through the view model before the bundled asset page opens.
        viewModel.logEvent(
            AnalyticsEvent.privacy_policy_onboarding_click,
        )
        WebViewActivity.start(
            this,
            getString(R.string.privacy_policy),
            getString(R.string.filename_privacy_data, "file:///android_asset/"),
        )
    }

    companion object Launcher {

        /**
         * Takes an Activity, so the new screen starts within the caller's task.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, PrivacySettingsActivity::class.java),
            )
        }
    }
}
