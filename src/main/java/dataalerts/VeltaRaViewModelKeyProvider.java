package dataalerts;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.veltara.VeltaRaViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class VeltaRaViewModelKeyProvider {
    private VeltaRaViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
