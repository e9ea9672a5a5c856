package startup;

import app.preferences.Settings;

/**
 * Fills StartupCoordinator's @Inject field after construction (Hilt's _MembersInjector).
 */
public final class StartupCoordinatorInjector {
    private StartupCoordinatorInjector() {
    }

    public static void injectDataPlanConfigObserver(StartupCoordinator instance, DataPlanConfigObserver dataPlanConfigObserver) {
        instance.dataPlanConfigObserver = dataPlanConfigObserver;
    }
}
