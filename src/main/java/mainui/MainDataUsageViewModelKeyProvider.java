package mainui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.main.DataUsageViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class MainDataUsageViewModelKeyProvider {
    private MainDataUsageViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
