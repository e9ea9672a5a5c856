package alertsui;

/**
 * Key of alerts.DataPlanAlertsViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class DataPlanAlertsViewModelBindsKey {
    public static String lazyClassKeyName = "alerts.DataPlanAlertsViewModel";

    private DataPlanAlertsViewModelBindsKey() {
    }
}
