package mainui;

/**
 * Key of app.main.DataUsageViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class MainDataUsageViewModelProvideKey {
    public static String lazyClassKeyName = "app.main.DataUsageViewModel";

    private MainDataUsageViewModelProvideKey() {
    }
}
