package widgetconfig;

/**
 * Key of app.widget.state.WidgetConfigViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class WidgetConfigViewModelBindsKey {
    public static String lazyClassKeyName = "app.widget.state.WidgetConfigViewModel";

    private WidgetConfigViewModelBindsKey() {
    }
}
