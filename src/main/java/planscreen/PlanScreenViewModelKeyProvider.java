package planscreen;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.dataplan2.PlanScreenViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class PlanScreenViewModelKeyProvider {
    private PlanScreenViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
