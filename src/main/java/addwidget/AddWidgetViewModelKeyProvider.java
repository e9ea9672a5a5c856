package addwidget;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.widget.addwidget.AddWidgetViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class AddWidgetViewModelKeyProvider {
    private AddWidgetViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
