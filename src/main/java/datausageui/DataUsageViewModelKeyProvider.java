package datausageui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.datausage.viewmodel.DataUsageViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class DataUsageViewModelKeyProvider {
    private DataUsageViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
