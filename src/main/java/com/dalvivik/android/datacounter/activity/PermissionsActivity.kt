/*
 * Runs the onboarding permission step. A Compose screen has buttons that open settings, the
 * privacy policy or help, and onCreate collects the view model's permission state. If usage access
 * turns from false to true while phone state is still missing, this activity relaunches. Once both
 * are granted, the privacy settings step opens after half a second.
 */
package com.dalvivik.android.datacounter.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import com.dalvivik.android.datacounter.viewmodel.PermissionsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import permissions.PermissionsScreen

@Suppress("TooManyFunctions")
@AndroidEntryPoint
class PermissionsActivity : BaseComposeActivity() {

    private val viewModel: PermissionsViewModel by viewModels()

    @Composable
    override fun Content() {
        PermissionsScreen(
            onNavigate2Settings = ::openAccessibilitySettings,
            onOpenApplicationDetailsSettings = ::openReadPhoneStatePermissions,
            onPrivacyPolicyClick = ::openPrivacyPolicy,
            onHelpClick = ::openHelp,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Starts as null so the first emitted state never counts as a fresh grant. For
                // example, emissions false then true count as just granted, but a first emission
                // of true does not.
                var wasUsageAccessGranted: Boolean? = null
                // collectLatest cancels handling of the previous state when a new one arrives, so
                // a pending 500 ms delay is dropped if permissions change meanwhile.
                viewModel.permissionState().collectLatest { state ->
                    val usageAccessJustGranted =
                        state.isUsageAccessGranted && wasUsageAccessGranted == false
                    wasUsageAccessGranted = state.isUsageAccessGranted
                    if (!state.isUsageAccessGranted || !state.isPhoneStateGranted) {
                        // Usage access alone has just been granted: restart this screen for the next permission
                        if (usageAccessJustGranted) {
                            start(this@PermissionsActivity)
                            finish()
                        }
                    } else {
                        // All permissions granted: continue to the privacy screen after a short pause
                        delay(500L)
                        PrivacySettingsActivity.start(this@PermissionsActivity)
                        finish()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Re-reads permissions after any runtime permission dialog returns, which can produce a
        // new state for the collector in onCreate.
        viewModel.refreshPermissions()
    }

    private fun openAccessibilitySettings() {
        try {
            startActivity(Intent(ACTION_USAGE_ACCESS_SETTINGS))
            // Logged only after startActivity returns. When no activity handles the usage access
            // action, a long toast is shown instead and nothing is logged.
            firebaseAnalyticsHelper.logEvent(
                AnalyticsEvent.onboarding_go_2_settings_click,
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                applicationContext,
                R.string.unable_to_find_the_right_settings,
                Toast.LENGTH_LONG,
            )
                .show()
        }
    }

    /**
     * Set by Hilt during super.onCreate, so it is available to the click handlers but not before
     * injection.
     */
    @Inject
    lateinit var firebaseAnalyticsHelper: FirebaseAnalyticsHelper

    private fun openHelp() {
        firebaseAnalyticsHelper.logEvent(
            AnalyticsEvent.help_screen_onboarding_click,
        )
        HelpActivity.start(this)
    }

    private fun openPrivacyPolicy() {
        WebViewActivity.start(
            this,
            getString(R.string.privacy_policy),
            getString(R.string.filename_privacy_data, "file:///android_asset/"),
        )
    }

    private fun openReadPhoneStatePermissions() {
        startActivity(
            Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package scheme with this app's own name makes the settings page show this
                // app's details.
                data = Uri.parse("package:$packageName")
            },
        )
    }

    companion object Launcher {

        /**
         * Launches with a plain explicit intent and no extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionsActivity::class.java))
        }
    }
}
