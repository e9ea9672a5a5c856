package planusage

/**
 * The plan usage foreground service manager is the data plan config observer under another name
 * ([app.preferences.Settings], the one the app component builds): it starts the plan usage
 * notification service while a data plan is configured and stops it when there is none.
 */
typealias PlanUsageForegroundServiceManager = app.preferences.Settings
