/*
 * Hosts the Compose navigation graph and serves as the callback target for its screens. Help and
 * privacy clicks log an analytics event and then open a screen or a custom tab, while the settings
 * shortcuts launch system settings intents. The starting NavigationCommand travels as an ordinal
 * int extra: start writes it, onCreate reads it back and stores it in the navigation view model.
 * close checks that same state to decide whether to reopen MainActivity. Permission results
 * refresh the settings view model, whose flow, once it turns true, relaunches this activity with
 * no command.
 */
package com.dalvivik.android.datacounter.feature.navigation

import analytics.AnalyticsEvent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.activity.HelpActivity
import com.dalvivik.android.datacounter.activity.MainActivity
import customtabs.openChromeCustomTabs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavigationCallbacks
import navigation.NavigationCommand
import navigation.NavigationHost
import navigation.NavigationViewModel
import onboarding.OnboardingViewModel
import settings.SettingsViewModel
import theme.AppTheme
import tracking.EventTracker
import ui.LocalEventTracker

class NavigationActivity : BaseNavigationActivity(), NavigationCallbacks {
    private val navigationViewModel: NavigationViewModel by viewModels()
    private val settingsViewModel: SettingsViewModel by viewModels()
    private val onboardingViewModel: OnboardingViewModel by viewModels()

    /**
     * Must be assigned before Content first composes, since reading an unset lateinit throws.
     */
    lateinit var eventTracker: EventTracker

    /**
     * Assigned inside Content; it cannot be used before the first composition.
     */
    lateinit var navController: NavController

    override fun onHelpClick() {
        analytics.logEvent(
            AnalyticsEvent.help_screen_onboarding_click,
        )
        HelpActivity.start(this)
    }

    override fun onPrivacyPolicyClick() {
        analytics.logEvent(
            AnalyticsEvent.privacy_policy_onboarding_click,
        )
        openChromeCustomTabs(getString(R.string.privacy_policy_url))
    }

    @Composable
    override fun Content() {
        navController = rememberNavController()

        // Lets any composable under the navigation host read the tracker without passing it down.
        CompositionLocalProvider(LocalEventTracker provides eventTracker) {
            Scaffold(modifier = Modifier.fillMaxSize()) { padding ->
                Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                    AppTheme {
                        NavigationHost(
                            navController = navController,
                            navigationCallbacks = this@NavigationActivity,
                            navigationViewModel = navigationViewModel,
                            settingsViewModel = settingsViewModel,
                            onboardingViewModel = onboardingViewModel,
                        )
                    }
                }
            }
        }
    }

    override fun close() {
        // The activity always finishes; MainActivity opens only when the stored command is one of
        // the two permission commands, so a None command just closes.
        finish()

        if (navigationViewModel.navigationCommandState.value == NavigationCommand.AppUsagePermission ||
            navigationViewModel.navigationCommandState.value == NavigationCommand.ReadPhoneStatePermission
        ) {
            MainActivity.start(this)
        }
    }

    override fun openUsageAccessSettings() {
        try {
            val intent =
                Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                applicationContext,
                R.string.usage_access_settings_not_found,
                Toast.LENGTH_LONG,
            )
                .show()
        }
    }

    override fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI makes the details screen open for this app specifically.
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An absent extra falls back to None's ordinal; the index relies on start and this lookup
        // using the same enum entry order.
        val command =
            NavigationCommand.entries[
                intent.getIntExtra(
                    "command",
                    NavigationCommand.None.ordinal,
                )
            ]

        lifecycleScope.launch {
            navigationViewModel.navigationCommandState.value = command

            // The block reruns each time the lifecycle reaches CREATED and collects only if the
            // flow is false at that moment. For example, false then true triggers a relaunch with
            // None.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Relaunch without a command once the state turns true
                if (settingsViewModel.flow.value == false) {
                    settingsViewModel.flow.collectLatest {
                        if (it == true) {
                            start(this@NavigationActivity, command = NavigationCommand.None)
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The system permission dialog has closed, so the settings state is re-read to reflect any
        // grant or denial.
        settingsViewModel.refreshPermissions()
    }

    companion object {
        fun start(
            context: Context,
            command: NavigationCommand,
            onboarding: Boolean = true,
        ) {
            val intent = Intent(context, NavigationActivity::class.java)
            // Stored as an ordinal so onCreate can index NavigationCommand.entries; onboarding
            // defaults to true.
            intent.putExtra("command", command.ordinal)
            intent.putExtra("onboarding", onboarding)
            context.startActivity(intent)
        }
    }
}
