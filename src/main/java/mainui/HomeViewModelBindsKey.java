package mainui;

/**
 * Key of app.main.HomeViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class HomeViewModelBindsKey {
    public static String lazyClassKeyName = "app.main.HomeViewModel";

    private HomeViewModelBindsKey() {
    }
}
