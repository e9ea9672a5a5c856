package alertsui;

/**
 * Key of alerts.CustomAlertsViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class CustomAlertsViewModelBindsKey {
    public static String lazyClassKeyName = "alerts.CustomAlertsViewModel";

    private CustomAlertsViewModelBindsKey() {
    }
}
