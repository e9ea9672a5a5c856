/*
 * Hosts the app's single Compose UI. On creation it keeps the splash screen up while a flag on
 * deviceUsageViewModel is true, counts a launch, and sets a themed root: a nav controller backed
 * by a bottom-sheet navigator, a bottom navigation bar and AppNavigation. Screens open from
 * intents in two ways: deep links handled by the nav controller, and an "open_screen" extra that
 * startScreen sets. The launch intent's extra is read only after remoteConfigFlow yields true.
 * Later intents arrive through a new-intent listener that is registered for as long as the nav
 * controller stays in composition.
 */
package com.dalvivik.android.datacounter

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.util.Consumer
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.analytics.LocalTracker
import app.bottomsheet.rememberAppBottomSheetNavigator
import app.dataplan2.DataPlanLandingDestination
import app.deviceusage.DeviceUsageDestination
import app.interception.Analytics
import app.logging.Logger
import app.main.HomeViewModel
import app.main.RemoteConfigViewModel
import app.main.StartupViewModel
import app.more.navigation.MoreDestination
import app.preferences.Settings
import settings.AppSettings
import app.theme.AppTheme
import bottomnavigation.BottomNavItem
import bottomnavigation.BottomNavScaffold
import com.dalvivik.android.datacounter.config.WidgetConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import veltara.DataWarningConfigurationDestination
import app.appusage.AppUsageDestination

class MainActivity : BaseActivity() {

    /**
     * Its bannerVisible value holds the splash screen, and its remoteConfigFlow gates opening the
     * screen named by the launch intent.
     */
    private val deviceUsageViewModel by viewModels<RemoteConfigViewModel>()
    private val topLevelViewModel by viewModels<HomeViewModel>()
    private val widgetViewModel by viewModels<StartupViewModel>()

    @Inject
    lateinit var repository: AppSettings

    @Inject
    lateinit var settings: Settings

    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.instance.log("")

        // The condition is checked while the splash shows, so the splash stays up for as long as
        // bannerVisible is true; it is installed before super.onCreate.
        installSplashScreen().setKeepOnScreenCondition { deviceUsageViewModel.bannerVisible.value }

        super.onCreate(savedInstanceState)

        AppSettings.getInstance(applicationContext).incrementLaunchCount()

        setContent { composeRoot(this) }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one after onCreate, so checkBilling also runs
        // again when the user returns to the activity.
        widgetViewModel.checkBilling()
    }

    @Composable
    private fun composeRoot(activity: MainActivity) {
        val bottomSheetNavigator = rememberAppBottomSheetNavigator()
        val navController = rememberNavController(bottomSheetNavigator)

        // Keyed on navController, so the listener is added once per controller and removed on
        // dispose rather than piling up across recompositions.
        DisposableEffect(navController) { registerIntentListener(activity, navController) }

        CompositionLocalProvider(
            LocalTracker provides activity.analytics,
        ) {
            AppTheme {
                ModalBottomSheetLayout(
                    bottomSheetNavigator = bottomSheetNavigator,
                    // Theme shape with square bottom corners
                    sheetShape = (AppTheme.shapes.large as CornerBasedShape).copy(
                        bottomEnd = CornerSize(0f),
                        bottomStart = CornerSize(0f),
                    ),
                ) {
                    composeTopLevelList(activity, navController)
                }
            }
        }
    }

    @Composable
    private fun composeTopLevelList(
        activity: MainActivity,
        navController: NavHostController,
    ) {
        BottomNavScaffold(
            bottomBar = { composeBottomNavigation(activity, navController) },
        ) {
            composeDeviceUsageScreen(navController, activity)
        }
    }

    @Composable
    private fun composeBottomNavigation(
        activity: MainActivity,
        navController: NavHostController,
    ) {
        // Tabs come from navigationItems, and taps go through topLevelViewModel.navigateTo rather
        // than straight to navController.
        AppBottomNavBar(
            navController = navController,
            bottomNavItems = activity.navigationItems,
            navigate = activity.topLevelViewModel::navigateTo,
        )
    }

    @Composable
    private fun composeDeviceUsageScreen(navController: NavHostController, activity: MainActivity) {
        AppNavigation(
            navController,
            activity.topLevelViewModel,
            activity.deviceUsageViewModel,
        )
        // After AppNavigation's own start navigation (it waits for remote config too), which would
        // pop a screen opened before it.
        LaunchedEffect(navController) {
            // first suspends until a true value arrives and then completes, so later emissions do
            // not open the screen again.
            activity.deviceUsageViewModel.remoteConfigFlow.first { it }
            // activity.intent is the intent that started the activity, so this handles the extra
            // present at launch.
            openScreen(navController, activity.intent)
        }
    }

    private fun DisposableEffectScope.registerIntentListener(
        activity: MainActivity,
        navController: NavHostController,
    ): DisposableEffectResult {
        // Each new intent is first offered to the nav controller as a deep link and then checked
        // for the open_screen extra, so both kinds of request work while the activity is already
        // running.
        val listener = Consumer<Intent> {
            dispatchIntent(navController, it)
            openScreen(navController, it)
        }
        activity.addOnNewIntentListener(listener)

        return object : DisposableEffectResult {
            override fun dispose() {
                activity.removeOnNewIntentListener(listener)
            }
        }
    }

    /**
     * The list order is the tab order passed to AppBottomNavBar; each item pairs a string, an icon
     * and a route object.
     */
    private val navigationItems: List<BottomNavItem> = listOf(
        BottomNavItem(
            title = ResString.labelDataPlan,
            icon = DrawableIds.iconDataPlan,
            route = DataPlanLandingDestination,
        ),
        BottomNavItem(
            title = ResString.labelDeviceUsage,
            icon = DrawableIds.iconDeviceUsage,
            route = DeviceUsageDestination.default,
        ),
        BottomNavItem(
            title = ResString.labelSecond,
            icon = DrawableIds.iconSecond,
            route = AppUsageDestination,
        ),
        BottomNavItem(
            title = ResString.labelMore,
            icon = DrawableIds.iconMore,
            route = MoreDestination,
        ),
    )

    private fun dispatchIntent(navController: NavHostController, intent: Intent) {
        try {
            // A NullPointerException here is logged and swallowed so the intent listener keeps
            // working; other exceptions still propagate.
            navController.handleDeepLink(intent)
        } catch (e: NullPointerException) {
            Logger.instance.logError(e)
        }
    }

    /** Opens the screen that [startScreen] asked for; the extra is removed so that it opens once. */
    private fun openScreen(navController: NavHostController, intent: Intent) {
        // Only the value "VeltaRa" maps to a screen; any other value, or a missing or null extra,
        // leaves navigation as it is.
        if (intent.getStringExtra("open_screen") == "VeltaRa") navController.navigate(DataWarningConfigurationDestination())
        // Removed even when nothing matched, so a later read of the same Intent object finds no
        // extra.
        intent.removeExtra("open_screen")
    }

    companion object Navigator {

        /**
         * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity; a null
         * screen stores a null extra, which openScreen treats as no match.
         */
        fun startScreen(context: Context, screen: String?) {
            Intent(context, MainActivity::class.java).apply {
                putExtra("open_screen", screen)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                context.startActivity(it)
            }
        }

        fun getPendingIntent(context: Context, widgetConfig: WidgetConfig): PendingIntent {
            // The widget id is used both as the request code and in the URI, so each widget gets
            // its own PendingIntent; for example, widget 7 gets request code 7 and a URI ending in
            // /widget/7.
            val requestCode = widgetConfig.widgetId
            val uri = Uri.parse("data-counter://app/device-usage/widget/${widgetConfig.widgetId}")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // FLAG_IMMUTABLE stops whoever fires the PendingIntent from filling in or changing the
            // wrapped intent.
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
