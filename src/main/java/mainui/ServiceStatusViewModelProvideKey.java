package mainui;

/**
 * Key of app.main.ServiceStatusViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class ServiceStatusViewModelProvideKey {
    public static String lazyClassKeyName = "app.main.ServiceStatusViewModel";

    private ServiceStatusViewModelProvideKey() {
    }
}
