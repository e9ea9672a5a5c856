package mainui;

/**
 * Key of mainui.AnalyticsViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class AnalyticsViewModelProvideKey {
    public static String lazyClassKeyName = "mainui.AnalyticsViewModel";

    private AnalyticsViewModelProvideKey() {
    }
}
