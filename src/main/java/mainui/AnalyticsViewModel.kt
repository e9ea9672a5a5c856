package mainui

import android.app.Application
import app.analytics3.FirebaseAnalyticsHelper
import app.main.AppAnalyticsViewModel

/**
 * The screen-level analytics view model the graph keys as "mainui.AnalyticsViewModel": a screen that
 * only logs events takes it and logs through [AppAnalyticsViewModel].
 */
class AnalyticsViewModel(
    application: Application,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
) : AppAnalyticsViewModel(application, firebaseAnalyticsHelper)
