package dataalerts;

/**
 * Key of app.veltara.VeltaRaViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class VeltaRaViewModelProvideKey {
    public static String lazyClassKeyName = "app.veltara.VeltaRaViewModel";

    private VeltaRaViewModelProvideKey() {
    }
}
