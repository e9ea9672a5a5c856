package configuration;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.widget.config.WidgetConfigViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class ConfigurationViewModelKeyProvider {
    private ConfigurationViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
