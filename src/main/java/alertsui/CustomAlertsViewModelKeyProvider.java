package alertsui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for alerts.CustomAlertsViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class CustomAlertsViewModelKeyProvider {
    private CustomAlertsViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
