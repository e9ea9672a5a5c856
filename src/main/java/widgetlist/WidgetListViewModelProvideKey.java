package widgetlist;

/**
 * Key of app.widgetpicker.WidgetListViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class WidgetListViewModelProvideKey {
    public static String lazyClassKeyName = "app.widgetpicker.WidgetListViewModel";

    private WidgetListViewModelProvideKey() {
    }
}
