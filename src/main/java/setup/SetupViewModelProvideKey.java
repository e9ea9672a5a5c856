package setup;

/**
 * Key of app.onboarding.setuplist.SetupViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class SetupViewModelProvideKey {
    public static String lazyClassKeyName = "app.onboarding.setuplist.SetupViewModel";

    private SetupViewModelProvideKey() {
    }
}
