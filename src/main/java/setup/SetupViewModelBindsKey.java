package setup;

/**
 * Key of app.onboarding.setuplist.SetupViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class SetupViewModelBindsKey {
    public static String lazyClassKeyName = "app.onboarding.setuplist.SetupViewModel";

    private SetupViewModelBindsKey() {
    }
}
