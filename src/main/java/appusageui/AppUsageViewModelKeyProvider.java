package appusageui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.usage.AppUsageViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class AppUsageViewModelKeyProvider {
    private AppUsageViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
