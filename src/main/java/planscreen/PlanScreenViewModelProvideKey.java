package planscreen;

/**
 * Key of app.dataplan2.PlanScreenViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class PlanScreenViewModelProvideKey {
    public static String lazyClassKeyName = "app.dataplan2.PlanScreenViewModel";

    private PlanScreenViewModelProvideKey() {
    }
}
