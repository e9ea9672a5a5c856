package mainui;

/**
 * Key of app.main.StartupViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class StartupViewModelBindsKey {
    public static String lazyClassKeyName = "app.main.StartupViewModel";

    private StartupViewModelBindsKey() {
    }
}
