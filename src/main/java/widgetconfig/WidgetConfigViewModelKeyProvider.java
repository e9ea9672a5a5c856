package widgetconfig;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.widget.state.WidgetConfigViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class WidgetConfigViewModelKeyProvider {
    private WidgetConfigViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
