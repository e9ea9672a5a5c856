package mainui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.main.ServiceStatusViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class ServiceStatusViewModelKeyProvider {
    private ServiceStatusViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
