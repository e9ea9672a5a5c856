package mainui;

/**
 * Key of app.main.StartupViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class StartupViewModelProvideKey {
    public static String lazyClassKeyName = "app.main.StartupViewModel";

    private StartupViewModelProvideKey() {
    }
}
