package dataplanui;

/**
 * Key of app.dataplan.DataPlanViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class DataPlanViewModelBindsKey {
    public static String lazyClassKeyName = "app.dataplan.DataPlanViewModel";

    private DataPlanViewModelBindsKey() {
    }
}
