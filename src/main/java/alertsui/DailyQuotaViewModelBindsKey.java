package alertsui;

/**
 * Key of alerts.DailyQuotaViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class DailyQuotaViewModelBindsKey {
    public static String lazyClassKeyName = "alerts.DailyQuotaViewModel";

    private DailyQuotaViewModelBindsKey() {
    }
}
