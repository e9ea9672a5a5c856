package mainui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.main.RemoteConfigViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class RemoteConfigViewModelKeyProvider {
    private RemoteConfigViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
