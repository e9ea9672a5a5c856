package planscreen;

/**
 * Key of app.dataplan2.PlanScreenViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class PlanScreenViewModelBindsKey {
    public static String lazyClassKeyName = "app.dataplan2.PlanScreenViewModel";

    private PlanScreenViewModelBindsKey() {
    }
}
