package optin;

/**
 * Key of app.onboarding2.OptInViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class OptInViewModelBindsKey {
    public static String lazyClassKeyName = "app.onboarding2.OptInViewModel";

    private OptInViewModelBindsKey() {
    }
}
