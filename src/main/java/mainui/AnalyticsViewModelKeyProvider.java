package mainui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for mainui.AnalyticsViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class AnalyticsViewModelKeyProvider {
    private AnalyticsViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
