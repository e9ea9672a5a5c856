package configuration;

/**
 * Key of app.widget.config.WidgetConfigViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class ConfigurationViewModelProvideKey {
    public static String lazyClassKeyName = "app.widget.config.WidgetConfigViewModel";

    private ConfigurationViewModelProvideKey() {
    }
}
