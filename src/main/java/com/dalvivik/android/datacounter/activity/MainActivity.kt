/*
 * Hosts the app's four main tabs behind a bottom navigation bar, and holds one fragment per tab,
 * tagged by tab number. Switching tabs hides the current fragment and shows the new one, so
 * fragments are kept rather than replaced. At start the splash screen stays up while the main view
 * model is loading. The first tab comes from saved preferences, intent extras or saved state.
 * Startup checks run on resume and on later startup signals, and can hand control to
 * NavigationActivity for onboarding or permission screens. The options item carries a badge driven
 * by BadgeViewModel, and companion helpers build intents that open this activity from widgets or
 * other screens.
 */
package com.dalvivik.android.datacounter.activity

import navigation.NavigationCommand
import tabs.DeviceUsageFragment
import tabs.OptionsFragment
import dataplan.DataPlanFragment
import dataplan.PlanUsageForegroundServiceManager
import logging.Logger
import appusage.AppUsageFragment
import crashreporting.CrashReporter
import preferences.AppPreferences
import util.ProStatusUtil
import analytics.ScreenNames
import viewmodel.BadgeViewModel
import viewmodel.MainViewModel
import viewmodel.OnboardingViewModel
import insets.ViewInsets
import launch.hooks.LaunchHook
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalvivik.android.datacounter.BoolIds
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.IdRes
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringIds
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.feature.navigation.NavigationActivity
import com.dalvivik.android.datacounter.service.WidgetUpdateService
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    /**
     * The fragment now visible. It is null after recreation until hideCurrentFragment finds it
     * again by tag.
     */
    private var currentFragment: androidx.fragment.app.Fragment? = null

    /**
     * Limits the notification permission prompt to one request per activity instance, although
     * runStartupChecks can run on every resume.
     */
    private var notificationPermissionRequested = false

    lateinit var settings: AppPreferences

    lateinit var planUsageForegroundServiceManager: PlanUsageForegroundServiceManager

    /**
     * Badge view cached by findOrCreateBadgeView. It stays null while the menu has fewer than four
     * items.
     */
    private var badgeContainerView: View? = null

    /**
     * Starts as NO_TAB_SELECTED so the first showTab call is never skipped by its same-tab check.
     */
    private var selectedTab = NO_TAB_SELECTED

    private lateinit var bottomNavigationView: BottomNavigationView

    private val mainViewModel: MainViewModel by viewModels()
    private val onboardingViewModel: OnboardingViewModel by viewModels()

    /**
     * Must run after bottomNavigationView is assigned, because both observers reach it through
     * findOrCreateBadgeView.
     */
    private fun observeBadgeCounts() {
        val viewModel = ViewModelProvider(this)[BadgeViewModel::class.java]

        viewModel.badgeCount.observe(this) { count -> updateBadgeText(count) }
        viewModel.badgeHighlight.observe(this) { highlight -> updateBadgeBackground(highlight) }
    }

    /**
     * A null or zero count hides the text; for example, 3 shows "3".
     */
    private fun updateBadgeText(count: Int?) {
        val badgeView = findOrCreateBadgeView()
        badgeView?.findViewById<TextView>(IdRes.badgeText)?.let {
            it.visibility = if (count != null && count != 0) View.VISIBLE else View.GONE
            it.text = count.toString()
        }
    }

    /**
     * Any non-zero highlight picks the active drawable; null or zero picks the inactive one.
     */
    private fun updateBadgeBackground(highlight: Int?) {
        val badgeView = findOrCreateBadgeView()
        badgeView?.findViewById<TextView>(IdRes.badgeText)?.setBackgroundResource(
            if (highlight != null && highlight != 0) DrawableIds.badgeActive
            else DrawableIds.badgeInactive,
        )
    }

    /**
     * The splash screen library keeps checking this condition and dismisses the splash once
     * isLoading turns false.
     */
    private fun setUpSplashScreen() {
        installSplashScreen().setKeepOnScreenCondition {
            shouldKeepSplashScreen()
        }
    }

    private fun shouldKeepSplashScreen(): Boolean = mainViewModel.isLoading.value

    private fun showTab(
        fragmentNo: Int,
        showVeltaRa: Boolean = false,
        appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID,
    ) {
        // Reselecting the shown tab does nothing, so that fragment is not refreshed.
        if (selectedTab == fragmentNo) return
        val fragmentManager = supportFragmentManager
        // Tab 2, for example, gets the tag "fragment_tab_2". The same tag is used later to find
        // the fragment again after recreation.
        val tag = "fragment_tab_$fragmentNo"
        getOrCreateFragment(fragmentNo, showVeltaRa, appWidgetId, fragmentManager, tag)
            ?.let { newFragment ->
                hideCurrentFragment(fragmentManager)
                selectedTab = fragmentNo
                // A fragment that the manager already holds, including one it restored itself, is
                // refreshed and shown instead of being added a second time.
                if (!fragmentManager.fragments.contains(newFragment)) {
                    fragmentManager.beginTransaction()
                        .add(IdRes.fragmentContainer, newFragment, tag).show(newFragment).commit()
                } else {
                    if (newFragment is BottomNavigationSupport) {
                        newFragment.refresh()
                    }
                    fragmentManager.beginTransaction().show(newFragment).commit()
                }
                currentFragment = newFragment
            }
    }

    private fun selectTabWithFeedback(
        fragmentNo: Int,
        @StringRes toastStringId: Int,
        firebaseEvent: ScreenNames,
    ) {
        showTab(fragmentNo)
        analytics().log(firebaseEvent)
        // The toast appears only when the boolean resource enables it; the analytics event is
        // logged either way.
        if (resources.getBoolean(BoolIds.showTabToast)) {
            Toast.makeText(this, toastStringId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestNotificationPermission() {
        // The prompt is shown only on Android 13 or later, only while the permission is not
        // granted, and only when no rationale is due.
        if (!notificationPermissionRequested &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
            != android.content.pm.PackageManager.PERMISSION_GRANTED &&
            !shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)
        ) {
            notificationPermissionRequested = true
            requestPermissions(
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_PERMISSION_POST_NOTIFICATIONS,
            )
        }
    }

    private fun runStartupChecks() {
        when {
            // Onboarding wins over everything else. It leaves this activity open and returns
            // before the notification request.
            onboardingViewModel.needsOnboarding() -> {
                navigateTo(NavigationCommand.OnBoarding, finish = false)
                return
            }
            // A launch through the pre-launch deep link skips the permission screens. Otherwise
            // only the first missing permission is sent to its screen, and that navigation
            // finishes this activity.
            !openedFromPreLaunch ->
                when {
                    !ProStatusUtil.hasUsageAccess(this) ->
                        navigateTo(NavigationCommand.AppUsagePermission)
                    !ProStatusUtil.hasPhoneStatePermission(this) ->
                        navigateTo(NavigationCommand.ReadPhoneStatePermission)
                }
        }
        // This call is still reached after a permission navigation has called finish().
        requestNotificationPermission()
    }

    private fun findOrCreateBadgeView(): View? {
        if (badgeContainerView == null) {
            // The menu view is the navigation view's first child. The item at index 3 is the
            // fourth item, which hosts the badge.
            val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            if (menuView.childCount >= 4) {
                val optionsItem = menuView.getChildAt(3) as? BottomNavigationItemView
                if (optionsItem != null) {
                    // An existing badge container is reused; a layout is inflated and attached
                    // only when the item has none.
                    badgeContainerView = optionsItem.findViewById(IdRes.badgeContainer)
                    if (badgeContainerView == null) {
                        badgeContainerView =
                            LayoutInflater.from(this)
                                .inflate(LayoutIds.layoutBadge, menuView, false)
                        optionsItem.addView(badgeContainerView)
                    }
                }
            }
        }

        return badgeContainerView
    }

    private fun getOrCreateFragment(
        fragmentNo: Int,
        showVeltaRa: Boolean,
        appWidgetId: Int,
        fragmentManager: androidx.fragment.app.FragmentManager,
        tag: String,
    ): androidx.fragment.app.Fragment? {
        val existingFragment = fragmentManager.findFragmentByTag(tag)
        // Tabs 0 to 3 map to their fragment types. Any other number is logged and yields null, and
        // showTab then changes nothing.
        return when (fragmentNo) {
            0 ->
                existingFragment
                    ?: DataPlanFragment.newInstance(showVeltaRa)
            1 ->
                if (existingFragment == null) {
                    DeviceUsageFragment.newInstance(appWidgetId)
                } else {
                    (existingFragment as DeviceUsageFragment).apply {
                        setAppWidgetId(appWidgetId)
                    }
                }
            2 ->
                if (existingFragment == null) {
                    AppUsageFragment.newInstance(appWidgetId)
                } else {
                    (existingFragment as AppUsageFragment).apply {
                        setAppWidgetId(appWidgetId)
                    }
                }
            3 -> existingFragment ?: OptionsFragment.newInstance()
            else -> {
                Logger.e("Invalid fragment number [%d]. Not changing tabs.", fragmentNo)
                null
            }
        }
    }

    private fun handleDeepLink() {
        try {
            // Runs in onCreate before any startup check, so the flag is already set when
            // runStartupChecks reads it.
            if (intent?.data?.toString() == "pre-launch://app.example/main") {
                openedFromPreLaunch = true
            }
        } catch (e: Exception) {
            Logger.exception(e)
            CrashReporter.logException(e)
        }
    }

    private fun hideCurrentFragment(fragmentManager: androidx.fragment.app.FragmentManager) {
        // After recreation selectedTab comes from saved state while currentFragment is null, so
        // the fragment is looked up by its tag.
        if (currentFragment == null && selectedTab != NO_TAB_SELECTED) {
            currentFragment = fragmentManager.findFragmentByTag("fragment_tab_$selectedTab")
        }
        if (currentFragment != null) {
            Logger.i("Hiding fragment [%s]", currentFragment)
            fragmentManager.beginTransaction().hide(currentFragment!!).commit()
        }
    }

    private fun navigateTo(navigationCommand: NavigationCommand, finish: Boolean = true) {
        NavigationActivity.start(this, navigationCommand)
        // Callers finish this activity by default; onboarding passes false.
        if (finish) finish()
    }

    private fun selectInitialTab() {
        val settings = AppPreferences.getInstance(applicationContext)

        var tabNo = TAB_0
        var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        // A saved tab from preferences takes priority over intent extras. In that case the widget
        // id stays INVALID_APPWIDGET_ID.
        if (settings.shouldRestoreTab()) {
            tabNo = settings.savedTab()
        } else if (intent.extras != null) {
            tabNo = intent.getIntExtra(EXTRA_TAB_NUMBER, TAB_0)
            appWidgetId = intent.getIntExtra(EXTRA_FROM_APP_WIDGET_ID, 0)
        }
        val openScreen = intent.getStringExtra(OPEN_SCREEN)
        // The extra is removed so this intent holds it no longer once it has been read.
        intent.removeExtra(OPEN_SCREEN)

        showTab(tabNo, openScreen == DATA_WARNINGS, appWidgetId)
        val menuItemId =
            when (tabNo) {
                TAB_0 -> IdRes.menuDataPlan
                TAB_2 -> IdRes.menuAppUsage
                TAB_3 -> IdRes.menuOptions
                else -> IdRes.menuDeviceUsage
            }

        if (bottomNavigationView.selectedItemId != menuItemId) {
            // Setting the selected item calls the selection listener. showTab then returns early,
            // but analytics is logged again and a toast may show.
            bottomNavigationView.selectedItemId = menuItemId
        }
    }

    private fun setUpBottomNavigation() {
        // Any failure here is logged and swallowed so that the activity keeps running with its
        // default layout.
        try {
            bottomNavigationView = findViewById(IdRes.bottomNavigation)
            ViewInsets.applyBottomNavigationInsets(bottomNavigationView)
            bottomNavigationView.visibility = View.VISIBLE
            bottomNavigationView.setOnNavigationItemSelectedListener(::onBottomNavigationItemSelected)
            bottomNavigationView.setOnNavigationItemReselectedListener(::onBottomNavigationItemReselected)
            observeBadgeCounts()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            Logger.error(
                e,
                "Got exception while trying to set up. Ignoring problem and using app as configured by default.",
            )
        }
    }

    private fun onBottomNavigationItemSelected(menuItem: MenuItem): Boolean {
        Logger.i(" ")

        when (menuItem.itemId) {
            IdRes.menuDataPlan ->
                selectTabWithFeedback(
                    TAB_0,
                    StringIds.stringDataPlan,
                    ScreenNames.data_plan_screen_view,
                )
            IdRes.menuDeviceUsage ->
                selectTabWithFeedback(
                    TAB_1,
                    StringIds.stringDeviceUsage,
                    ScreenNames.device_usage_screen_view,
                )
            IdRes.menuAppUsage ->
                selectTabWithFeedback(
                    TAB_2,
                    StringIds.stringAppUsage,
                    ScreenNames.app_usage_screen_view,
                )
            IdRes.menuOptions ->
                selectTabWithFeedback(TAB_3, StringIds.stringOptions, ScreenNames.options_screen_view)
        }

        // Returning true lets the navigation view mark the item as selected, even for an unknown
        // item id.
        return true
    }

    private fun onBottomNavigationItemReselected(menuItem: MenuItem) {
        Logger.i(" ")

        (currentFragment as? BottomNavigationSupport)?.apply {
            scrollToTop()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate, so the hook is in place before the base activity's setup
        // runs.
        LaunchHook.attach(this)
        Logger.i(" ")
        super.onCreate(savedInstanceState)

        // The splash screen is installed before the content view is set.
        setUpSplashScreen()
        setContentView(LayoutIds.activityMain)
        enableEdgeToEdge()

        handleDeepLink()

        val toolbar: Toolbar = findViewById(IdRes.toolbar)
        ViewInsets.applyToolbarInsets(toolbar)
        setSupportActionBar(toolbar)

        setUpBottomNavigation()

        // On a fresh start the tab is chosen from preferences or extras. After recreation only the
        // tab index is restored, while the fragment manager restores the fragments themselves.
        if (savedInstanceState == null) {
            selectInitialTab()
        } else {
            selectedTab = savedInstanceState.getInt(EXTRA_TAB_NUMBER, TAB_0)
        }

        WidgetUpdateService.start(this)
        AppPreferences.getInstance(applicationContext).sync()

        // Collects only while at least STARTED and runs the checks on each later emitted true. The
        // value current at each start is skipped here because onResume checks it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.startupRequired.drop(1).collect { required ->
                    if (required) {
                        runStartupChecks()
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
        // Only the notification request code reaches the foreground service manager, and only when
        // every result is granted.
        if (REQUEST_PERMISSION_POST_NOTIFICATIONS == requestCode &&
            grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }
        ) {
            planUsageForegroundServiceManager.onPermissionGranted()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume checks the current value. The collector in onCreate then handles any later
        // change while the activity is started.
        if (mainViewModel.startupRequired.value) {
            runStartupChecks()
        }
        // Onboarding state is refreshed after the checks, so a change here is seen by the next
        // check.
        onboardingViewModel.refreshOnboarding()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before super so this activity's entry is in the bundle that onCreate later reads.
        outState.putInt(EXTRA_TAB_NUMBER, selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Saved on every stop, so settings.savedTab() can reopen this tab when shouldRestoreTab()
        // is true.
        AppPreferences.getInstance(applicationContext).saveLastTab(selectedTab)
        super.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    /**
     * Set only by handleDeepLink; read by runStartupChecks.
     */
    private var openedFromPreLaunch = false

    /**
     * Implemented by tab fragments that want a refresh when shown again and a scroll to the top
     * when reselected.
     */
    interface BottomNavigationSupport {
        fun refresh()

        fun scrollToTop()
    }

    companion object {
        /**
         * Tab indices match the bottom menu order that getOrCreateFragment and selectInitialTab
         * rely on.
         */
        const val NO_TAB_SELECTED = -1
        const val TAB_0 = 0
        const val TAB_1 = 1
        const val TAB_2 = 2
        const val TAB_3 = 3
        const val EXTRA_TAB_NUMBER = "tab_number"
        const val EXTRA_FROM_APP_WIDGET_ID = "app_widget_id"

        private const val OPEN_SCREEN = "open_screen"
        /**
         * Compared with the OPEN_SCREEN extra to decide showVeltaRa for the first tab.
         */
        private const val DATA_WARNINGS = "VeltaRa"

        private const val REQUEST_PERMISSION_POST_NOTIFICATIONS = 12

        @JvmStatic
        fun createPendingIntent(context: Context, widgetConfig: WidgetConfig): PendingIntent {
            // A widget tap opens the device usage tab with that widget's id.
            val contentIntent =
                Intent(context, MainActivity::class.java)
                    .putExtra(EXTRA_FROM_APP_WIDGET_ID, widgetConfig.widgetId)
                    .putExtra(EXTRA_TAB_NUMBER, TAB_1)
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this
            // activity in the task.
            contentIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
            // Using the widget id as request code gives each widget its own PendingIntent, because
            // extras alone do not make two PendingIntents different.
            return PendingIntent.getActivity(
                context,
                widgetConfig.widgetId,
                contentIntent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        }

        /**
         * A null screen still adds the extra, which then fails the comparison with DATA_WARNINGS
         * in selectInitialTab. FLAG_ACTIVITY_NEW_TASK is set on the intent.
         */
        fun openScreen(activity: Activity, screen: String? = null) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(OPEN_SCREEN, screen)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
