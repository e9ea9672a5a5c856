package optin;

/**
 * Key of app.onboarding2.OptInViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class OptInViewModelProvideKey {
    public static String lazyClassKeyName = "app.onboarding2.OptInViewModel";

    private OptInViewModelProvideKey() {
    }
}
