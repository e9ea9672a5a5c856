package widgetconfig;

/**
 * Key of app.widget.state.WidgetConfigViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class WidgetConfigViewModelProvideKey {
    public static String lazyClassKeyName = "app.widget.state.WidgetConfigViewModel";

    private WidgetConfigViewModelProvideKey() {
    }
}
