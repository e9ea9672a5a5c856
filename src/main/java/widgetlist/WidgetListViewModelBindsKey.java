package widgetlist;

/**
 * Key of app.widgetpicker.WidgetListViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class WidgetListViewModelBindsKey {
    public static String lazyClassKeyName = "app.widgetpicker.WidgetListViewModel";

    private WidgetListViewModelBindsKey() {
    }
}
