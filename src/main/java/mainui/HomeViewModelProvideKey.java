package mainui;

/**
 * Key of app.main.HomeViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class HomeViewModelProvideKey {
    public static String lazyClassKeyName = "app.main.HomeViewModel";

    private HomeViewModelProvideKey() {
    }
}
