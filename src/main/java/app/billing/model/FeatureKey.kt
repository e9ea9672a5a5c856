package app.billing.model

/**
 * The features whose availability depends on what the user bought; each says how it is
 * distributed (the plan comparison lists the status-bar meter as the premium one).
 */
enum class FeatureKey(val distribution: Distribution) {
    WidgetCustomization(Distribution.Free),
    AppCustomization(Distribution.Subscription),
    ProAppIcon(Distribution.Subscription),
    DailyQuota(Distribution.Subscription),
    InternetSpeedMeter(Distribution.Subscription),
    WidgetInStatusBar(Distribution.Subscription),
}
