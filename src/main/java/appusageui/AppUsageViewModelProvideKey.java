package appusageui;

/**
 * Key of app.usage.AppUsageViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class AppUsageViewModelProvideKey {
    public static String lazyClassKeyName = "app.usage.AppUsageViewModel";

    private AppUsageViewModelProvideKey() {
    }
}
