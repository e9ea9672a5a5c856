package setup;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.onboarding.setuplist.SetupViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class SetupViewModelKeyProvider {
    private SetupViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
