package datausageui;

/**
 * Key of app.datausage.viewmodel.DataUsageViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class DataUsageViewModelBindsKey {
    public static String lazyClassKeyName = "app.datausage.viewmodel.DataUsageViewModel";

    private DataUsageViewModelBindsKey() {
    }
}
