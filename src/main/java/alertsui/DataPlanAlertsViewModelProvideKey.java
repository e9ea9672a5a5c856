package alertsui;

/**
 * Key of alerts.DataPlanAlertsViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class DataPlanAlertsViewModelProvideKey {
    public static String lazyClassKeyName = "alerts.DataPlanAlertsViewModel";

    private DataPlanAlertsViewModelProvideKey() {
    }
}
