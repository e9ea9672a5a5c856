package alertsui;

/**
 * Key of alerts.DailyQuotaViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class DailyQuotaViewModelProvideKey {
    public static String lazyClassKeyName = "alerts.DailyQuotaViewModel";

    private DailyQuotaViewModelProvideKey() {
    }
}
