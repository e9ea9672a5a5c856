package appusageui;

/**
 * Key of app.usage.AppUsageViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class AppUsageViewModelBindsKey {
    public static String lazyClassKeyName = "app.usage.AppUsageViewModel";

    private AppUsageViewModelBindsKey() {
    }
}
