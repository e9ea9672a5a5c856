package datausageui;

/**
 * Key of app.datausage.viewmodel.DataUsageViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class DataUsageViewModelProvideKey {
    public static String lazyClassKeyName = "app.datausage.viewmodel.DataUsageViewModel";

    private DataUsageViewModelProvideKey() {
    }
}
