package configuration;

/**
 * Key of app.widget.config.WidgetConfigViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class ConfigurationViewModelBindsKey {
    public static String lazyClassKeyName = "app.widget.config.WidgetConfigViewModel";

    private ConfigurationViewModelBindsKey() {
    }
}
