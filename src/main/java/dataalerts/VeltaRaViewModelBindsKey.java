package dataalerts;

/**
 * Key of app.veltara.VeltaRaViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class VeltaRaViewModelBindsKey {
    public static String lazyClassKeyName = "app.veltara.VeltaRaViewModel";

    private VeltaRaViewModelBindsKey() {
    }
}
