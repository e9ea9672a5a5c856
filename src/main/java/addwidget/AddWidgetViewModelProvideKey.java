package addwidget;

/**
 * Key of app.widget.addwidget.AddWidgetViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class AddWidgetViewModelProvideKey {
    public static String lazyClassKeyName = "app.widget.addwidget.AddWidgetViewModel";

    private AddWidgetViewModelProvideKey() {
    }
}
