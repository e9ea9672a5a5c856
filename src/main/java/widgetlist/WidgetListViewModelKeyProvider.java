package widgetlist;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.widgetpicker.WidgetListViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class WidgetListViewModelKeyProvider {
    private WidgetListViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
