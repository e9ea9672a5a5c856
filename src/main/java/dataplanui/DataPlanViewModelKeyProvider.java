package dataplanui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.dataplan.DataPlanViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class DataPlanViewModelKeyProvider {
    private DataPlanViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
