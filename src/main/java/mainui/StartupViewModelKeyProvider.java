package mainui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.main.StartupViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class StartupViewModelKeyProvider {
    private StartupViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
