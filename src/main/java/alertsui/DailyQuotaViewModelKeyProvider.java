package alertsui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for alerts.DailyQuotaViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class DailyQuotaViewModelKeyProvider {
    private DailyQuotaViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
