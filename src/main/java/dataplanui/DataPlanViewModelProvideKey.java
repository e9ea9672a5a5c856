package dataplanui;

/**
 * Key of app.dataplan.DataPlanViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class DataPlanViewModelProvideKey {
    public static String lazyClassKeyName = "app.dataplan.DataPlanViewModel";

    private DataPlanViewModelProvideKey() {
    }
}
