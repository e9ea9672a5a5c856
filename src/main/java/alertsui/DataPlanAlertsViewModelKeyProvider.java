package alertsui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for alerts.DataPlanAlertsViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class DataPlanAlertsViewModelKeyProvider {
    private DataPlanAlertsViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
