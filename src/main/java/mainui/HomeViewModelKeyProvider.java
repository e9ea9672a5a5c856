package mainui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.main.HomeViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class HomeViewModelKeyProvider {
    private HomeViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
