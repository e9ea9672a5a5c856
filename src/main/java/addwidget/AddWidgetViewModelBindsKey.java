package addwidget;

/**
 * Key of app.widget.addwidget.AddWidgetViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class AddWidgetViewModelBindsKey {
    public static String lazyClassKeyName = "app.widget.addwidget.AddWidgetViewModel";

    private AddWidgetViewModelBindsKey() {
    }
}
