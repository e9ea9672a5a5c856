package mainui;

/**
 * Key of mainui.AnalyticsViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class AnalyticsViewModelBindsKey {
    public static String lazyClassKeyName = "mainui.AnalyticsViewModel";

    private AnalyticsViewModelBindsKey() {
    }
}
